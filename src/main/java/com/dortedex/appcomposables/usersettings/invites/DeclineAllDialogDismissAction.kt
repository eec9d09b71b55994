package com.dortedex.appcomposables.usersettings.invites

/**
 * Action passed to [[DeclineAllDialog]] and called when the decline all invitations dialog is
 * dismissed.
 */
internal class DeclineAllDialogDismissAction(private val onDismissRequest: () -> Unit) : () -> Unit {

    /**
     * Forwards the dismiss request straight to the supplied callback, adding no behaviour.
     */
    override fun invoke() = onDismissRequest()
}
