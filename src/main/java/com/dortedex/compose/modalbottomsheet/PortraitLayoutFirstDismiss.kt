/*
 * Passes each call straight through to the wrapped dismiss callback, unchanged.
 */
package com.dortedex.compose.modalbottomsheet

internal class PortraitLayoutFirstDismiss(private val dismiss: () -> Unit): () -> Unit {
    override fun invoke() { dismiss() }
}
