/*
 * Invokable wrapper that forwards each call to the dialog-dismissing callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class DismissDialogAction(
    private val dismissDialog: () -> Unit
) : () -> Unit {
    override fun invoke() {
        dismissDialog()
    }
}
