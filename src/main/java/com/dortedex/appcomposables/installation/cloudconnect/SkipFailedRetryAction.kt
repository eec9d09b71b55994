/*
 * Invokable wrapper that forwards each call to the skip-retry callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class SkipFailedRetryAction(
    private val onSkipRetry: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onSkipRetry()
    }
}
