/*
 * Factory function that returns a new PermissionRationaleViewModel on every invocation.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.permission.PermissionRationaleViewModel

object PermissionRationaleViewModelProvider : () -> PermissionRationaleViewModel {
    override fun invoke() = PermissionRationaleViewModel()
}
