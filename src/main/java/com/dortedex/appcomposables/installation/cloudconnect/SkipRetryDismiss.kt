/*
 * Function object that passes every invocation directly to the wrapped onDismiss callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class SkipRetryDismiss(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
