package com.dortedex.appcomposables.installation.cloudconnect

// Preview callback that does nothing
internal object NoOpAction : () -> Unit {
    /**
     * Empty body, so invoking it has no effect.
     */
    override fun invoke() {
    }
}
