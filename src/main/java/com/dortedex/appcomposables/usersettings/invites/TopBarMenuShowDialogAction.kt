package com.dortedex.appcomposables.usersettings.invites

import androidx.compose.runtime.MutableState

/**
 * Top-bar menu action: shows the dialog and closes the menu.
 */
private class TopBarMenuShowDialogAction(
    private val onShowDialog: () -> Unit,
    private val showMoreMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The menu closes afterwards, so a throw here leaves it open.
        onShowDialog()
        showMoreMenu.value = false
    }
}
