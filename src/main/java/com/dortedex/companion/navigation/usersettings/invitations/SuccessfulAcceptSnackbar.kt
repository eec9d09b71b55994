/*
 * Fills a short snackbar confirming an accepted invitation, naming either the site or the
 * organisation. It clears the event on the machine when the snackbar goes away.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import androidx.compose.material3.SnackbarDuration

import com.dortedex.companion.R
import com.dortedex.companion.navigation.snackbar.SnackbarData
import com.dortedex.companion.navigation.usersettings.invitations.MainInvitationStateMachine.InvitationEvent
import com.dortedex.compose.UiString

internal class SuccessfulAcceptSnackbar(
    private val event: InvitationEvent,
    private val machine: MainInvitationStateMachine
) : (SnackbarData) -> Unit {
    override fun invoke(data: SnackbarData) {
        // The event must be a SuccessfulAcceptInvitation, or this cast throws when the snackbar is
        // filled. After the cast, event is smart-cast, which is why event.invitation further down
        // compiles.
        val invitationEvent = event as InvitationEvent.SuccessfulAcceptInvitation
        val invitation = invitationEvent.invitation
        val siteName = invitation.siteName
        // Name the site when known, otherwise fall back to the organisation
        data.message = if (siteName != null) {
            UiString.Resource(R.string.invitation_popup_accepted_invitation_message, siteName)
        } else {
            UiString.Resource(
                R.string.invitation_popup_accepted_invitation_to_org_message,
                event.invitation.organisationName
            )
        }
        // This duration is Short, unlike the other invitation snackbars, so this one can close on
        // its own. When it does, onDismiss still clears the event.
        data.duration = SnackbarDuration.Short
        data.onDismiss = { machine.onDismissInvitationEvent(event) }
    }
}
