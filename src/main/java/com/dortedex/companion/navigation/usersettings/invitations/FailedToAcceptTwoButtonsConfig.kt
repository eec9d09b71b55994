/*
 * Sets up the failed-accept sheet's two buttons: a retry label on the positive button, its own
 * negative label, and a retry action tied to this state machine and event.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.companion.R
import com.dortedex.compose.UiString
import com.dortedex.compose.modalbottomsheet.BottomSheetData

internal class FailedToAcceptTwoButtonsConfig(
    private val stateMachine: MainInvitationStateMachine,
    private val invitationEvent: MainInvitationStateMachine.InvitationEvent.ExpandedFailedToAcceptInvitation
) : (BottomSheetData.Action.TwoButton) -> Unit {
    override fun invoke(withTwoButtons: BottomSheetData.Action.TwoButton) = withTwoButtons.run {
        positiveLabel = UiString.Resource(R.string.app_retry)
        dismissLabel = UiString.Resource(R.string.invitation_expanded_popup_accept_failed_negative_button_title)
        // Each call makes a new FailedToAcceptRetryAction, so tapping retry re-sends the
        // invitation carried by this event.
        positiveAction = FailedToAcceptRetryAction(stateMachine, invitationEvent)
    }
}
