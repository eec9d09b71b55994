/*
 * No-argument dismiss callback for the single-invitation sheet that forwards the stored expanded
 * event to onDismissInvitationEvent.
 */
package com.dortedex.companion.navigation.usersettings.invitations

internal class SingleInvitationDismissCallback(
    private val stateMachine: MainInvitationStateMachine,
    private val invitationEvent: MainInvitationStateMachine.InvitationEvent.ExpandedSingleInvitation
) : () -> Unit {
    override fun invoke() = stateMachine.onDismissInvitationEvent(invitationEvent)
}
