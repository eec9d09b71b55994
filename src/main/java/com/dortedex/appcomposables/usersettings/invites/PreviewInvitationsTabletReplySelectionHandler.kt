/*
 * Supplies a singleton callback accepting a reply choice, doing nothing with it.
 */
package com.dortedex.appcomposables.usersettings.invites

private object PreviewInvitationsTabletReplySelectionHandler : (Interaction.Reply) -> Unit {
    override fun invoke(reply: Interaction.Reply) = Unit
}
