/*
 * Calls the wrapped dismiss callback once each time it is invoked.
 */
package com.dortedex.compose.modalbottomsheet

internal class PortraitLayoutThirdDismiss(private val dismiss: () -> Unit): () -> Unit {
    override fun invoke() { dismiss() }
}
