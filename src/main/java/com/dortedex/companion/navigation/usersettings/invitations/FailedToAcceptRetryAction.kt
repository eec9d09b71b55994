/*
 * Retry button action for a failed accept: it sends the same invitation to
 * onSingleInvitationAction again and always returns true.
 */
package com.dortedex.companion.navigation.usersettings.invitations

internal class FailedToAcceptRetryAction(
    private val stateMachine: MainInvitationStateMachine,
    private val invitationEvent: MainInvitationStateMachine.InvitationEvent.ExpandedFailedToAcceptInvitation
) : () -> Boolean {
    override fun invoke(): Boolean {
        stateMachine.onSingleInvitationAction(invitationEvent.invitation)
        return true
    }
}
