/*
 * Resets the state machine's pending invitation prompt for one event, first recording as known any
 * invitations the event covers. A multiple-invitations event marks every id in the repository's
 * current successful state. A single received invitation marks only its own id. The expanded,
 * failed and successful accept events only set actionStatus to None.
 */
package com.dortedex.companion.navigation.usersettings.invitations

internal class DismissInvitationEventWork(
    private val stateMachine: MainInvitationStateMachine,
    private val invitationEvent: MainInvitationStateMachine.InvitationEvent
) {
    suspend fun run() {
        when (invitationEvent) {
            MainInvitationStateMachine.InvitationEvent.MultipleInvitations -> {
                // The state is read once, when run is called. If it is Loading or Error, nothing
                // is marked as known and actionStatus keeps its current value.
                val currentState = stateMachine.repository.state.value
                if (currentState is InvitationRepository.InvitationsState.Success) {
                    val invitationIds = currentState.invitations.map { it.invitationId }
                    stateMachine.knownInvitationsDataStore.addInvitationIdsAsKnown(invitationIds)
                    stateMachine.actionStatus.value = MainInvitationStateMachine.EventActionStatus.None
                }
            }

            is MainInvitationStateMachine.InvitationEvent.ReceivedSingleInvitation -> {
                // Only this invitation's id is added. Other invitations already held by the
                // repository are not touched.
                stateMachine.knownInvitationsDataStore.addInvitationIdAsKnown(invitationEvent.invitation.id)
                stateMachine.actionStatus.value = MainInvitationStateMachine.EventActionStatus.None
            }

            is MainInvitationStateMachine.InvitationEvent.ExpandedSingleInvitation,
            is MainInvitationStateMachine.InvitationEvent.FailedToAcceptInvitation,
            is MainInvitationStateMachine.InvitationEvent.ExpandedFailedToAcceptInvitation,
            is MainInvitationStateMachine.InvitationEvent.SuccessfulAcceptInvitation -> {
                stateMachine.actionStatus.value = MainInvitationStateMachine.EventActionStatus.None
            }
        }
    }
}
