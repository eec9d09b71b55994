/*
 * Fills an indefinite snackbar for one received invitation. Both dismissal and the expand button
 * are handed to action objects built from the same machine and event.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import androidx.compose.material3.SnackbarDuration

import com.dortedex.companion.R
import com.dortedex.companion.navigation.snackbar.SnackbarData
import com.dortedex.companion.navigation.usersettings.invitations.MainInvitationStateMachine.InvitationEvent
import com.dortedex.compose.UiString

internal class SingleInvitationSnackbar(
    private val machine: MainInvitationStateMachine,
    private val event: InvitationEvent
) : (SnackbarData) -> Unit {
    override fun invoke(data: SnackbarData) {
        data.message = UiString.Resource(R.string.invitation_collapsed_popup_single_invitation_message)
        data.duration = SnackbarDuration.Indefinite
        // Dismissal and the button each get their own action object holding this machine and
        // event, instead of inline lambdas.
        data.onDismiss = SingleInvitationDismissAction(machine, event)
        data.withLabelButton {
            label = UiString.Resource(R.string.invitation_popup_open_expanded_button_title)
            clickAction = ExpandSingleInvitationAction(machine, event)
        }
    }
}
