package com.dortedex.appcomposables.usersettings.invites

import androidx.compose.runtime.MutableState

/**
 * The action that opens the decline all dialog of [[InvitationsScreen]].
 */
internal class InvitationsScreenOpenDeclineAllAction(
    private val showDeclineAllDialog: MutableState<Boolean>,
) : () -> Unit {

    /**
     * Sets the shared flag, so the decline-all dialog appears on the next recomposition.
     */
    override fun invoke() {
        showDeclineAllDialog.value = true
    }
}
