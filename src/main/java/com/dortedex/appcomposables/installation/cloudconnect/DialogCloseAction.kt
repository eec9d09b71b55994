/*
 * Invokable wrapper that forwards each call to the given close callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class DialogCloseAction(
    private val close: () -> Unit
) : () -> Unit {
    override fun invoke() {
        close()
    }
}
