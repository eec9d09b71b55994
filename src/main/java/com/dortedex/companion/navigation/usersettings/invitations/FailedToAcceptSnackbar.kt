/*
 * Fills a snackbar for an invitation that could not be accepted. The snackbar stays until
 * dismissed, dismissing it clears the event on the machine, and its button asks the machine to
 * expand the failed invitation.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import androidx.compose.material3.SnackbarDuration

import com.dortedex.companion.R
import com.dortedex.companion.navigation.snackbar.SnackbarData
import com.dortedex.companion.navigation.usersettings.invitations.MainInvitationStateMachine.InvitationEvent
import com.dortedex.compose.UiString

internal class FailedToAcceptSnackbar(
    private val machine: MainInvitationStateMachine,
    private val event: InvitationEvent
) : (SnackbarData) -> Unit {
    override fun invoke(data: SnackbarData) {
        data.message = UiString.Resource(R.string.invitation_popup_accept_failed_title)
        data.duration = SnackbarDuration.Indefinite
        data.onDismiss = { machine.onDismissInvitationEvent(event) }
        data.withLabelButton {
            label = UiString.Resource(R.string.invitation_popup_open_expanded_button_title)
            // The event must be a FailedToAcceptInvitation, because this click casts it to read
            // the invitation. The cast runs only when the button is clicked, not when the snackbar
            // is built.
            clickAction = {
                machine.onExpandFailedInvitation((event as InvitationEvent.FailedToAcceptInvitation).invitation)
            }
        }
    }
}
