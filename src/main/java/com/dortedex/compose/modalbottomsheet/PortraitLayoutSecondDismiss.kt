/*
 * Forwards each invocation directly to the wrapped dismiss callback, adding no behaviour.
 */
package com.dortedex.compose.modalbottomsheet

internal class PortraitLayoutSecondDismiss(private val dismiss: () -> Unit): () -> Unit {
    override fun invoke() { dismiss() }
}
