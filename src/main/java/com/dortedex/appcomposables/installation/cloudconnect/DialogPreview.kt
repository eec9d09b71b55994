/*
 * Pairs a screen UI state with a dialog to show over it in previews.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal data class DialogPreview(
    override val isEnabled: Boolean,
    override val state: CloudConnectInstallationViewModel.UiState,
    val dialogState: DialogState,
) : ScreenPreview<CloudConnectInstallationViewModel.UiState>
