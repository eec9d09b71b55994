/*
 * Factory function that builds a SnackbarViewModel from the invitation holder's main state
 * machine, creating a new view model on each call.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.snackbar.SnackbarViewModel
import com.dortedex.companion.navigation.usersettings.invitations.InvitationDataHolder

class SnackbarViewModelProvider(private val invitationDataHolder: InvitationDataHolder) :
    () -> SnackbarViewModel {
    override fun invoke(): SnackbarViewModel {
        return SnackbarViewModel(
            invitationDataHolder.mainInvitationStateMachine
        )
    }
}
