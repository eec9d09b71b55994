/*
 * Accept button action for an expanded single invitation: it passes the invitation to
 * onSingleInvitationAction and always returns true.
 */
package com.dortedex.companion.navigation.usersettings.invitations

internal class SingleInvitationAcceptAction(
    private val stateMachine: MainInvitationStateMachine,
    private val invitationEvent: MainInvitationStateMachine.InvitationEvent.ExpandedSingleInvitation
) : () -> Boolean {
    override fun invoke(): Boolean {
        stateMachine.onSingleInvitationAction(invitationEvent.invitation)
        return true
    }
}
