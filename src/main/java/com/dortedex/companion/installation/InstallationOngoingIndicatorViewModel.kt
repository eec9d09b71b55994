/*
 * Merges the installation configuration state, the cloud-connect onboarding group status and
 * cloud-connect availability into one private combined state. The indicator's visibility,
 * animation state and text resource are all derived from that state. Every flow here is shared
 * with SharingStarted.Lazily in the view model scope, so the combine first runs when something
 * collects a derived flow, and then keeps running until the scope ends. A click reads the current
 * combined value and emits a navigation event that the view collects. LiveData copies of
 * visibility and text serve view-based observers.
 */
package com.dortedex.companion.installation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.appcomposables.installation.InstallationOngoingAnimationViewModelInterface
import com.dortedex.appcomposables.installation.InstallationOngoingAnimationViewModelInterface.AnimationState
import com.dortedex.companion.R
import com.dortedex.companion.installation.installing.InstallationConfigurationState
import com.dortedex.companion.installation.installing.cloudconnect.CloudConnectInstallationAvailability
import com.dortedex.companion.installation.installing.cloudconnect.CloudConnectInstallationStatusPublisher
import com.dortedex.companion.installation.installing.cloudconnect.OnboardingGroupStatus
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Model for the view responsible for showing that the installation is currently ongoing for the
 * user to see.
 *
 */
class InstallationOngoingIndicatorViewModel(
    installationConfigurationState: InstallationConfigurationState,
    cloudConnectInstallationStatusPublisher: CloudConnectInstallationStatusPublisher,
    connectedServicesAvailability: CloudConnectInstallationAvailability =
        CloudConnectInstallationAvailability()
) : ViewModel(), InstallationOngoingAnimationViewModelInterface {

    /**
     * Default MutableSharedFlow has no replay and no buffer: emit suspends until every current
     * subscriber takes the event, and an event emitted while nothing collects is lost.
     */
    private val _navigationEvent = MutableSharedFlow<NavigationEvent>()
    val navigationEvent: SharedFlow<NavigationEvent> = _navigationEvent

    /**
     * combine emits only after each of the three sources has produced a value; until then, and
     * until the first collector arrives, the value stays at the NoInstallation initial value.
     */
    private val combinedState: StateFlow<CombinedState> =
        combine(
            installationConfigurationState.state,
            cloudConnectInstallationStatusPublisher.status,
            connectedServicesAvailability.isCloudConnectInstallationAvailable()
        ) { configState, onboardingGroupState, cloudAvailable ->

            val combinedState = when (configState) {
                is InstallationConfigurationState.State.NoInstallation ->
                    CombinedState.NoInstallation
                is InstallationConfigurationState.State.Error -> {
                    // A configuration that ended in Error still counts as completed, so onboarding
                    // can follow for devices that did succeed.
                    when {
                        // With no successful ids, nothing can be onboarded, whatever the
                        // onboarding status says; e.g. an empty set with ReadyToOnboard still
                        // yields NoOnboardingCandidates.
                        configState.successfulIds.isEmpty() ->
                            CombinedState.ConfigurationCompleted.NoOnboardingCandidates
                        // When cloud connect is unavailable, the onboarding status is ignored
                        // entirely.
                        !cloudAvailable ->
                            CombinedState.ConfigurationCompleted.NoOnboardingCandidates
                        else -> {
                            // A null status, meaning no onboarding group data yet, is treated the
                            // same as having no supported candidates.
                            when (onboardingGroupState.data) {
                                null,
                                is OnboardingGroupStatus.NoSupportedCandidates ->
                                    CombinedState.ConfigurationCompleted.NoOnboardingCandidates
                                is OnboardingGroupStatus.ReadyToOnboard ->
                                    CombinedState.ConfigurationCompleted.ReadyToOnboard
                                is OnboardingGroupStatus.Ongoing ->
                                    CombinedState.CloudConnectOnboardingOngoing
                                is OnboardingGroupStatus.Failed ->
                                    CombinedState.CloudConnectOnboardingFailed
                                is OnboardingGroupStatus.Successful ->
                                    CombinedState.CloudConnectOnboardingCompleted
                            }
                        }
                    }
                }
                is InstallationConfigurationState.State.Ongoing ->
                    CombinedState.ConfigurationOngoing
                is InstallationConfigurationState.State.Success -> {
                    // Success applies the same availability check and status mapping as the Error
                    // branch, but without the successful-id check.
                    if (!cloudAvailable) {
                        CombinedState.ConfigurationCompleted.NoOnboardingCandidates
                    } else {
                        when (onboardingGroupState.data) {
                            null,
                            is OnboardingGroupStatus.NoSupportedCandidates ->
                                CombinedState.ConfigurationCompleted.NoOnboardingCandidates
                            is OnboardingGroupStatus.ReadyToOnboard ->
                                CombinedState.ConfigurationCompleted.ReadyToOnboard
                            is OnboardingGroupStatus.Ongoing ->
                                CombinedState.CloudConnectOnboardingOngoing
                            is OnboardingGroupStatus.Failed ->
                                CombinedState.CloudConnectOnboardingFailed
                            is OnboardingGroupStatus.Successful ->
                                CombinedState.CloudConnectOnboardingCompleted
                        }
                    }
                }
            }

            // Logs on every emission from any of the three sources, even when the resulting
            // combined state has not changed.
            AxisLog.d("New combined state: $combinedState, from config: $configState and cloud " +
                        "connect: $onboardingGroupState with cloudConnectAvailability: " +
                        "$cloudAvailable")
            // The when result is the value emitted downstream.
            combinedState
        }.stateIn(viewModelScope, SharingStarted.Lazily,
            CombinedState.NoInstallation)

    /**
     * Hidden only for NoInstallation; the initial false agrees with the combined flow's
     * NoInstallation initial value.
     */
    override val isVisible: StateFlow<Boolean> =
        combinedState
            .map { it != CombinedState.NoInstallation }
            .stateIn(viewModelScope, SharingStarted.Lazily,
                false)

    /**
     * Plays only while configuration or onboarding is in progress; completed, failed and empty
     * states pause the animation.
     */
    override val animationState: StateFlow<AnimationState> = combinedState
        .map {
            // The when is exhaustive over the sealed CombinedState, so adding a state forces a
            // decision here.
            when(it) {
                is CombinedState.ConfigurationOngoing ->  AnimationState.Playing
                is CombinedState.ConfigurationCompleted -> AnimationState.Paused
                is CombinedState.CloudConnectOnboardingOngoing -> AnimationState.Playing
                is CombinedState.CloudConnectOnboardingCompleted -> AnimationState.Paused
                is CombinedState.CloudConnectOnboardingFailed -> AnimationState.Paused
                is CombinedState.NoInstallation -> AnimationState.Paused
            }
        }.stateIn(viewModelScope, SharingStarted.Lazily, AnimationState.Paused)

    /**
     * Unlike the other mappings, this one splits ConfigurationCompleted into its two cases, giving
     * different texts for "finished" and "ready to onboard".
     */
    override val textResId = combinedState
        .map {
            // NoInstallation maps to the same app_empty resource used as the initial value.
            when(it) {
                is CombinedState.NoInstallation -> R.string.app_empty
                is CombinedState.ConfigurationOngoing ->
                    R.string.installation_cog_wheel_indicator_installation_ongoing
                is CombinedState.ConfigurationCompleted.NoOnboardingCandidates ->
                    R.string.installation_cog_wheel_indicator_installation_finished
                is CombinedState.ConfigurationCompleted.ReadyToOnboard ->
                    R.string.installation_cog_wheel_indicator_onboarding_ready
                is CombinedState.CloudConnectOnboardingOngoing ->
                    R.string.installation_cog_wheel_indicator_onboarding_ongoing
                is CombinedState.CloudConnectOnboardingCompleted ->
                    R.string.installation_cog_wheel_indicator_onboarding_finished
                is CombinedState.CloudConnectOnboardingFailed ->
                    R.string.installation_cog_wheel_indicator_onboarding_failed
            }
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, R.string.app_empty)

    /**
     * asLiveData collects the StateFlow only while the LiveData has active observers.
     */
    val isVisibleLiveData = isVisible.asLiveData()
    val textResLiveData = textResId.asLiveData()

    /**
     * The emission is done in a coroutine because emit suspends; onClick itself returns at once.
     */
    override fun onClick() {
        viewModelScope.launch {
            // Reads the last cached value; if no collector has yet started the lazy combine, this
            // is still NoInstallation, so the click leads to AcsEdgeConfiguration. ReadyToOnboard
            // is a ConfigurationCompleted case and so also goes to AcsEdgeConfiguration.
            val navigationEvent = when (combinedState.value) {
                is CombinedState.ConfigurationCompleted,
                is CombinedState.ConfigurationOngoing,
                is CombinedState.NoInstallation ->
                    NavigationEvent.AcsEdgeConfiguration
                is CombinedState.CloudConnectOnboardingCompleted,
                is CombinedState.CloudConnectOnboardingOngoing,
                is CombinedState.CloudConnectOnboardingFailed ->
                    NavigationEvent.CloudConnectOnboarding
            }

            AxisLog.d("User clicked ongoing installation icon, emitting event: $navigationEvent")
            // Suspends until all current collectors have received the event.
            _navigationEvent.emit(navigationEvent)
        }
    }

    /**
     * Private and sealed, so every when over it in this class must cover all cases.
     */
    private sealed interface CombinedState {
        data object NoInstallation: CombinedState

        /**
         * Groups the two outcomes of a finished configuration so that animationState and onClick
         * can match them together.
         */
        sealed interface ConfigurationCompleted: CombinedState {
            data object NoOnboardingCandidates: ConfigurationCompleted
            data object ReadyToOnboard: ConfigurationCompleted
        }
        data object ConfigurationOngoing: CombinedState
        data object CloudConnectOnboardingOngoing: CombinedState
        data object CloudConnectOnboardingCompleted: CombinedState
        data object CloudConnectOnboardingFailed: CombinedState
    }

    /**
     * Public because the view collects navigationEvent and chooses a destination from these two
     * cases.
     */
    sealed interface NavigationEvent {
        data object AcsEdgeConfiguration: NavigationEvent
        data object CloudConnectOnboarding: NavigationEvent
    }
}
