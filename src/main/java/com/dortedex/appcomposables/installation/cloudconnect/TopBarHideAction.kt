/*
 * Invokable wrapper that forwards each call to the hide callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class TopBarHideAction(
    private val hide: () -> Unit
) : () -> Unit {
    override fun invoke() {
        hide()
    }
}
