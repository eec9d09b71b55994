/*
 * Previews a bare UI state, with no dialog, when enabled.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal data class StatePreview(
    override val isEnabled: Boolean,
    override val state: CloudConnectInstallationViewModel.UiState,
) : ScreenPreview<CloudConnectInstallationViewModel.UiState>
