/*
 * Turns dismissal of the failed-accept sheet into a no-argument callback that passes the stored
 * event to onDismissInvitationEvent.
 */
package com.dortedex.companion.navigation.usersettings.invitations

internal class FailedToAcceptDismissCallback(
    private val stateMachine: MainInvitationStateMachine,
    private val invitationEvent: MainInvitationStateMachine.InvitationEvent.ExpandedFailedToAcceptInvitation
) : () -> Unit {
    override fun invoke() = stateMachine.onDismissInvitationEvent(invitationEvent)
}
