/*
 * Singleton function object taking no arguments whose invocation does nothing at all.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal object ConfirmOnboardingNoOp : () -> Unit {
    override fun invoke() {}
}
