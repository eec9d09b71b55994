/*
 * Supplies Compose preview parameters from a fixed list of screen and dialog previews, keeping
 * only the enabled ones. Each entry wraps one UiState, and dialog entries also carry the
 * DialogState to show over it.
 */
package com.dortedex.appcomposables.installation.cloudconnect

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class UiStateParameterProvider : PreviewParameterProvider<ScreenPreview<CloudConnectInstallationViewModel.UiState>> {
    companion object {
        /**
         * Ten candidates, device-0 through device-9, share the same model and serial text and have
         * no piaId, so only deviceId tells them apart.
         */
        val candidates = (0..9).map {
            CloudConnectInstallationViewModel.Candidate(
                deviceId = "device-$it",
                piaId = null,
                model = "model",
                serialNumber = "serial number",
            )
        }

        /**
         * Covers each UiState except Complete.Failed. Every entry is enabled, so setting one to
         * false drops it from values. The two dialog entries pair Confirmation with ReadyToInstall
         * and SkipRetry with OnboardingFinished.
         */
        val previews = listOf<ScreenPreview<CloudConnectInstallationViewModel.UiState>>(
            StatePreview(true, CloudConnectInstallationViewModel.UiState.ReadyToInstall(candidates)),
            StatePreview(true, CloudConnectInstallationViewModel.UiState.Ongoing),
            StatePreview(true, CloudConnectInstallationViewModel.UiState.OnboardingFinished(candidates)),
            StatePreview(true, CloudConnectInstallationViewModel.UiState.Complete.Success),
            StatePreview(true, CloudConnectInstallationViewModel.UiState.Complete.PartialSuccess),
            StatePreview(true, CloudConnectInstallationViewModel.UiState.Loading),
            StatePreview(true, CloudConnectInstallationViewModel.UiState.Error),
            DialogPreview(true, CloudConnectInstallationViewModel.UiState.ReadyToInstall(candidates), DialogState.Confirmation),
            DialogPreview(true, CloudConnectInstallationViewModel.UiState.OnboardingFinished(candidates), DialogState.SkipRetry),
        )

    }

    /**
     * Rebuilt on each access and keeps list order, with isEnabled as the only filter.
     */
    override val values: Sequence<ScreenPreview<CloudConnectInstallationViewModel.UiState>>
        get() = previews.filter { it.isEnabled }.asSequence()
}
