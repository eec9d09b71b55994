/*
 * Fills a bottom sheet for one expanded invitation: a fixed title, a message supplied by the
 * caller, and dismiss, button and imagery setup handed to the sibling config classes. Those
 * classes share the same state machine and event.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.companion.R
import com.dortedex.compose.UiString
import com.dortedex.compose.modalbottomsheet.BottomSheetData

internal class SingleInvitationSheetConfig(
    private val msg: UiString.Resource,
    private val stateMachine: MainInvitationStateMachine,
    private val invitationEvent: MainInvitationStateMachine.InvitationEvent.ExpandedSingleInvitation
) : (BottomSheetData) -> Unit {
    override fun invoke(bottomSheetData: BottomSheetData) = bottomSheetData.run {
        title = UiString.Resource(R.string.invitation_expanded_popup_single_invitation_title)
        message = msg
        shouldSkipPartiallyExpanded = true
        // Closing the sheet sends this event to onDismissInvitationEvent, the same entry point the
        // snackbar dismiss callback uses.
        onDismiss = SingleInvitationDismissCallback(stateMachine, invitationEvent)
        withTwoButtons(SingleInvitationTwoButtonsConfig(stateMachine, invitationEvent))
        withTrailingImagery(SingleInvitationTrailingImagery)
    }
}
