package com.dortedex.appcomposables.installation.cloudconnect

// Preview callback that ignores the given device ids
internal object IgnoreActivation : (List<String>) -> Unit {
    /**
     * Empty body discards the list, including an empty one.
     */
    override fun invoke(it: List<String>) {
    }
}
