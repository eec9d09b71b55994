/*
 * Function object that forwards each invocation straight to the wrapped onConfirm callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class ConfirmOnboardingConfirm(private val onConfirm: () -> Unit) : () -> Unit {
    override fun invoke() {
        onConfirm()
    }
}
