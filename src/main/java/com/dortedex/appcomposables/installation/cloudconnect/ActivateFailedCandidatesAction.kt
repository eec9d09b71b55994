/*
 * Collects the device ids of the failed candidates from a finished onboarding state and passes
 * them to the activation callback.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class ActivateFailedCandidatesAction(
    private val onActivate: (List<String>) -> Unit,
    private val uiState: CloudConnectInstallationViewModel.UiState
) : () -> Unit {
    override fun invoke() {
        // The cast throws if the state is not OnboardingFinished.
        onActivate(
            (uiState as CloudConnectInstallationViewModel.UiState.OnboardingFinished).failedCandidates.map { it.deviceId }
        )
    }
}
