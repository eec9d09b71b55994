/*
 * Turns each emitted value into a modal sheet state and passes it on to the wrapped collector, so
 * a flow of invitation events drives the sheet. For the two expanded cases, the machine builds the
 * sheet content from the event itself.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.appcomposables.navigation.ModalSheetStateProviderInterface
import com.dortedex.companion.navigation.usersettings.invitations.MainInvitationStateMachine.InvitationEvent

import kotlinx.coroutines.flow.FlowCollector

// Maps invitation events to the modal sheet state; only expanded events show a sheet
class InvitationEventMapCollector<T>(
    private val collector: FlowCollector<ModalSheetStateProviderInterface.State>,
    private val machine: MainInvitationStateMachine
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value is cast to a nullable InvitationEvent, so T must be InvitationEvent in
        // practice. A null value is accepted and hides the sheet.
        val event = value as InvitationEvent?
        val modalSheetState = when (event) {
            // Collapsed, snackbar-level events also map to Hidden. Going from an expanded event
            // back to one of these closes any open sheet.
            InvitationEvent.MultipleInvitations,
            is InvitationEvent.FailedToAcceptInvitation,
            is InvitationEvent.SuccessfulAcceptInvitation,
            is InvitationEvent.ReceivedSingleInvitation,
            null -> ModalSheetStateProviderInterface.State.Hidden

            is InvitationEvent.ExpandedSingleInvitation -> ModalSheetStateProviderInterface.State.Visible(
                ModalSheetStateProviderInterface.State.Visible.Priority.HIGH,
                ModalSheetStateProviderInterface.State.Visible.SheetType.BasicSheet(
                    machine.getSingleInvitationExpandedSheetData(event)
                )
            )

            is InvitationEvent.ExpandedFailedToAcceptInvitation -> ModalSheetStateProviderInterface.State.Visible(
                ModalSheetStateProviderInterface.State.Visible.Priority.HIGH,
                ModalSheetStateProviderInterface.State.Visible.SheetType.BasicSheet(
                    machine.getFailedToAcceptExpandedSheetData(event)
                )
            )
        }
        collector.emit(modalSheetState)
    }
}
