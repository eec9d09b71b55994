package com.dortedex.appcomposables.usersettings.invites

import androidx.compose.runtime.MutableState

/**
 * Action that opens the context menu of [[InvitationListItem]].
 */
internal class InvitationListItemShowMenuAction(private val showItemMenu: MutableState<Boolean>) :
    () -> Unit {

    /**
     * Only opens the menu; the menu's own handlers reset the flag.
     */
    override fun invoke() {
        showItemMenu.value = true
    }
}
