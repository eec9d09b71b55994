/*
 * Snackbar dismiss callback that forwards any invitation event, single or multiple, to
 * onDismissInvitationEvent.
 */
package com.dortedex.companion.navigation.usersettings.invitations

internal class SnackbarDismissCallback(
    private val stateMachine: MainInvitationStateMachine,
    private val event: MainInvitationStateMachine.InvitationEvent
) : () -> Unit {
    override fun invoke() = stateMachine.onDismissInvitationEvent(event)
}
