package com.dortedex.appcomposables.installation.cloudconnect

import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.Flow

/**
 * Marked stable so Compose may skip recomposition when it receives the same instance;
 * implementations must keep that contract.
 */
@Stable
interface CloudConnectInstallationViewModel {
    val uiState: Flow<UiState>

    fun onActivate(candidateIds: List<String>)
    fun onSkipRetry()
    fun onRetryFetchStatus()

    /**
     * Any exhaustive when over this type must be updated when a state is added, nested Complete
     * states included.
     */
    sealed interface UiState {
        // State in all states not in the below
        data object Loading : UiState

        // State when fetching the onboarding status fails
        data object Error : UiState

        // State when all installations are initiated
        data class OnboardingFinished(val failedCandidates: List<Candidate>) : UiState

        // State when the user triggers the installation, and the installation is ongoing
        data object Ongoing : UiState

        // Initial state, waiting for user to trigger installation
        data class ReadyToInstall(val candidates: List<Candidate>) : UiState

        // Terminal state on the screen
        sealed interface Complete : UiState {
            // Terminal state with success for all
            data object Success : Complete

            // Terminal state for partial success
            data object PartialSuccess : Complete

            // Terminal state for 100% failure
            data object Failed : Complete
        }
    }

    sealed interface CandidateGrouping {
        data object Camera : CandidateGrouping
        data object Recorder : CandidateGrouping
        data object Other : CandidateGrouping
    }

    /**
     * piaId may be null; every preview candidate is built without one.
     */
    data class Candidate(
        val deviceId: String,
        val piaId: Int?,
        val model: String,
        val serialNumber: String,
    )
}
