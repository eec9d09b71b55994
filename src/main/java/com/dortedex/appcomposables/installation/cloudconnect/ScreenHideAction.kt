/*
 * Invokable wrapper that forwards each call to the screen's hide callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class ScreenHideAction(
    private val hide: () -> Unit
) : () -> Unit {
    override fun invoke() {
        hide()
    }
}
