/*
 * Supplies a singleton one-argument callback that discards its reply and returns Unit.
 */
package com.dortedex.appcomposables.usersettings.invites

private object PreviewInvitationsReplySelectionHandler : (Interaction.Reply) -> Unit {
    override fun invoke(reply: Interaction.Reply) = Unit
}
