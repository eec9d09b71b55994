/*
 * Maps each invitation event from the wrapped flow to a modal sheet state. A single received
 * invitation or multiple invitations ask for the sheet at low priority, and every other event,
 * including null, asks for it to be hidden. The sheet content is passed as a lambda that gets the
 * machine, so the sheet can drive further transitions.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.appcomposables.navigation.ModalSheetStateProviderInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class ModalSheetStateFlow(
    private val flow: Flow<MainInvitationStateMachine.InvitationEvent?>,
    private val machine: MainInvitationStateMachine,
) : Flow<ModalSheetStateProviderInterface.State> by flow.map({ event ->
    when (event) {
        is MainInvitationStateMachine.InvitationEvent.ReceivedSingleInvitation ->
            ModalSheetStateProviderInterface.State.WantsToBeVisible(ModalSheetStateProviderInterface.State.WantsToBeVisible.Priority.LOW) {
                invitationSheetData(event, machine)
            }
        // This case is matched by value rather than with is, so it is a single object, and its
        // sheet data is built from the machine alone.
        MainInvitationStateMachine.InvitationEvent.MultipleInvitations ->
            ModalSheetStateProviderInterface.State.WantsToBeVisible(ModalSheetStateProviderInterface.State.WantsToBeVisible.Priority.LOW) {
                multipleInvitationsSheetData(machine)
            }
        is MainInvitationStateMachine.InvitationEvent.SuccessfulAcceptInvitation,
        is MainInvitationStateMachine.InvitationEvent.FailedToAcceptInvitation,
        is MainInvitationStateMachine.InvitationEvent.ExpandedFailedToAcceptInvitation,
        is MainInvitationStateMachine.InvitationEvent.ExpandedSingleInvitation,
        null -> ModalSheetStateProviderInterface.State.WantsToBeHidden
    }
})
