/*
 * Invokable wrapper that forwards each call to the screen's close callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class ScreenCloseAction(
    private val close: () -> Unit
) : () -> Unit {
    override fun invoke() {
        close()
    }
}
