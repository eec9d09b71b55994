/*
 * Function object that forwards each invocation straight to the wrapped onClick callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class FullScreenInfoClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
