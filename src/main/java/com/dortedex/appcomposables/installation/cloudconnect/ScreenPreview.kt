/*
 * Common shape of a preview: a state plus an enabled flag.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal sealed interface ScreenPreview<T> {
    val isEnabled: Boolean
    val state: T
}
