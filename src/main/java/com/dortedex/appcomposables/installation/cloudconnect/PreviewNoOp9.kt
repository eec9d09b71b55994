/*
 * Singleton function object taking no arguments; invoking it changes nothing and returns.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal object PreviewNoOp9 : () -> Unit {
    override fun invoke() {}
}
