package com.dortedex.appcomposables.usersettings.invites

import androidx.compose.runtime.MutableState

/**
 * Top-bar menu action: accepts all invitations and closes the menu.
 */
private class TopBarMenuReplyAllAction(
    private val onReplyAll: (Interaction.Reply) -> Unit,
    private val showMoreMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Always sends Accept; the menu closes only if onReplyAll returns without throwing.
        onReplyAll(Interaction.Reply.Accept)
        showMoreMenu.value = false
    }
}
