/*
 * A no-argument factory that returns a new MoreTabTabUserManagementViewModel on every call and
 * keeps no shared instance.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.more.MoreTabTabUserManagementViewModel

private object MoreTabTabUserManagementViewModelFactory : () -> MoreTabTabUserManagementViewModel {
    override fun invoke(): MoreTabTabUserManagementViewModel {
        return MoreTabTabUserManagementViewModel()
    }
}
