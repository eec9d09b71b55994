/*
 * Sets up the single-invitation sheet's buttons with accept and negative labels and connects the
 * positive button to SingleInvitationAcceptAction for this event.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.companion.R
import com.dortedex.compose.UiString
import com.dortedex.compose.modalbottomsheet.BottomSheetData

internal class SingleInvitationTwoButtonsConfig(
    private val stateMachine: MainInvitationStateMachine,
    private val invitationEvent: MainInvitationStateMachine.InvitationEvent.ExpandedSingleInvitation
) : (BottomSheetData.Action.TwoButton) -> Unit {
    override fun invoke(withTwoButtons: BottomSheetData.Action.TwoButton) = withTwoButtons.run {
        positiveLabel = UiString.Resource(R.string.invitation_expanded_popup_accept_button_title)
        dismissLabel = UiString.Resource(R.string.invitation_expanded_popup_negative_button_title)
        // Only the positive button gets an action here. The dismiss button gets just a label in
        // this config.
        positiveAction = SingleInvitationAcceptAction(stateMachine, invitationEvent)
    }
}
