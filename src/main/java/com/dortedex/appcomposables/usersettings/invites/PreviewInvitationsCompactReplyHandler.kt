/*
 * Supplies a singleton callback that ignores the given invitation and reply, returning Unit.
 */
package com.dortedex.appcomposables.usersettings.invites

private object PreviewInvitationsCompactReplyHandler : (UiInvitation, Interaction.Reply) -> Unit {
    override fun invoke(invitation: UiInvitation, reply: Interaction.Reply) = Unit
}
