/*
 * Builds an AccessRevokedViewModel for the stored id when invoked as a function, always passing
 * UserRole.ADMIN as the role.
 */
package com.dortedex.companion.navigation.devices.configuration

import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.folders.AccessRevokedViewModel

internal class AccessRevokedViewModelFactory(private val id: String) : () -> AccessRevokedViewModel {
    override fun invoke() = AccessRevokedViewModel(id, UserRole.ADMIN)
}
