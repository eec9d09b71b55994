/*
 * Singleton function object taking no arguments whose invocation deliberately does nothing.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal object SkipRetryNoOp : () -> Unit {
    override fun invoke() {}
}
