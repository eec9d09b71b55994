/*
 * Invokable wrapper that forwards each call to the retry-fetch-status callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class RetryFetchStatusAction(
    private val onRetryFetchStatus: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onRetryFetchStatus()
    }
}
