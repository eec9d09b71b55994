/*
 * Invokable wrapper that ends the flow by calling the close callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class FinishAction(
    private val close: () -> Unit
) : () -> Unit {
    override fun invoke() {
        close()
    }
}
