/*
 * Snackbar expand action that hands the incoming invitation to onExpandIncomingInvitation.
 */
package com.dortedex.companion.navigation.usersettings.invitations

internal class SnackbarExpandAction(
    private val stateMachine: MainInvitationStateMachine,
    private val event: MainInvitationStateMachine.InvitationEvent
) : () -> Unit {
    override fun invoke() = stateMachine.onExpandIncomingInvitation(
        (event as MainInvitationStateMachine.InvitationEvent.ReceivedSingleInvitation).invitation
    )
}
