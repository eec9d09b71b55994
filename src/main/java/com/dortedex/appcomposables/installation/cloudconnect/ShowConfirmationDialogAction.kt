/*
 * Requests the confirmation dialog by passing DialogState.Confirmation to the supplied show-dialog
 * callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class ShowConfirmationDialogAction(
    private val showDialog: (DialogState.Visible) -> Unit
) : () -> Unit {
    override fun invoke() {
        showDialog(DialogState.Confirmation)
    }
}
