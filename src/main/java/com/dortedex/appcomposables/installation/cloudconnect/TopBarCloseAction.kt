/*
 * Invokable wrapper that forwards each call to the close callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class TopBarCloseAction(
    private val close: () -> Unit
) : () -> Unit {
    override fun invoke() {
        close()
    }
}
