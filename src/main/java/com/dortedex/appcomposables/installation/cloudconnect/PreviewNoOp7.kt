/*
 * Singleton function object taking no arguments; invoking it has no effect whatsoever.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal object PreviewNoOp7 : () -> Unit {
    override fun invoke() {}
}
