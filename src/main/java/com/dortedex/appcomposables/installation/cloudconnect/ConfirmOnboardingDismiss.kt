/*
 * Function object that forwards each invocation straight to the wrapped onDismiss callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class ConfirmOnboardingDismiss(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
