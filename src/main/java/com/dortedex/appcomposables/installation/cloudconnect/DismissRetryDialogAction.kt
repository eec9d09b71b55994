/*
 * Invokable wrapper that forwards each call to the retry dialog's dismiss callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class DismissRetryDialogAction(
    private val dismissDialog: () -> Unit
) : () -> Unit {
    override fun invoke() {
        dismissDialog()
    }
}
