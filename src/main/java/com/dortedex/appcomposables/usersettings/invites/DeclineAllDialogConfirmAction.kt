package com.dortedex.appcomposables.usersettings.invites

/**
 * Action passed to [[DeclineAllDialog]] and called when the decline all invitations dialog is
 * confirmed.
 */
internal class DeclineAllDialogConfirmAction(private val onConfirmClick: () -> Unit) :
    () -> Unit {

    /**
     * Forwards the confirm click straight to the supplied callback, adding no behaviour.
     */
    override fun invoke() = onConfirmClick()
}
