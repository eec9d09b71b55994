/*
 * Singleton function object taking no arguments; calling it performs no action whatsoever.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal object PreviewNoOp8 : () -> Unit {
    override fun invoke() {}
}
