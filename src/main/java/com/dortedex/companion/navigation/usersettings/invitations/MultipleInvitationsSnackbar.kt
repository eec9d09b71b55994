/*
 * Fills an indefinite snackbar that tells the user about several invitations. Dismissing it clears
 * the event, and its button also opens the invitations screen.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import androidx.compose.material3.SnackbarDuration

import com.dortedex.companion.R
import com.dortedex.companion.navigation.snackbar.SnackbarData
import com.dortedex.companion.navigation.usersettings.invitations.MainInvitationStateMachine.InvitationEvent
import com.dortedex.compose.UiString

import kotlinx.coroutines.launch

internal class MultipleInvitationsSnackbar(
    private val machine: MainInvitationStateMachine,
    private val event: InvitationEvent
) : (SnackbarData) -> Unit {
    override fun invoke(data: SnackbarData) {
        data.message = UiString.Resource(R.string.invitation_popup_multiple_invitation_message)
        data.duration = SnackbarDuration.Indefinite
        data.onDismiss = { machine.onDismissInvitationEvent(event) }
        data.withLabelButton {
            label = UiString.Resource(R.string.invitation_popup_multiple_invitations_button_title)
            // The click clears the event first, then emits on the machine's navigation flow. It
            // launches on the machine's scope because emit suspends and the click callback is a
            // plain function.
            clickAction = {
                machine.onDismissInvitationEvent(event)
                machine.scope.launch { machine._navigateToInvitations.emit(Unit) }
            }
        }
    }
}
