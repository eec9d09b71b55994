package com.dortedex.appcomposables.installation.cloudconnect

// Preview callback that does nothing
internal object NoOpSkipAction : () -> Unit {
    /**
     * Empty body, so skipping has no effect.
     */
    override fun invoke() {
    }
}
