/*
 * Dialog visibility, where Visible groups the confirmation and skip-retry dialogs apart from
 * Hidden.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal sealed interface DialogState {
    sealed interface Visible : DialogState

    data object Hidden : DialogState
    data object Confirmation : Visible
    data object SkipRetry : Visible
}
