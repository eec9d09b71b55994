/*
 * Function object that passes every invocation directly to the wrapped onConfirm callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class SkipRetryConfirm(private val onConfirm: () -> Unit) : () -> Unit {
    override fun invoke() {
        onConfirm()
    }
}
