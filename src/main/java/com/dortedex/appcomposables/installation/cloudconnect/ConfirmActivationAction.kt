/*
 * Passes the device ids of all candidates in a ready-to-install state to the activation
 * confirmation callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class ConfirmActivationAction(
    private val onConfirmActivation: (List<String>) -> Unit,
    private val uiState: CloudConnectInstallationViewModel.UiState
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless the state is ReadyToInstall.
        val state = uiState as CloudConnectInstallationViewModel.UiState.ReadyToInstall
        onConfirmActivation(state.candidates.map { it.deviceId })
    }
}
