package com.dortedex.appcomposables.installation.cloudconnect

// Preview callback that ignores the given device ids
internal object IgnoreRetryActivation : (List<String>) -> Unit {
    /**
     * Empty body discards the device ids without retrying.
     */
    override fun invoke(it: List<String>) {
    }
}
