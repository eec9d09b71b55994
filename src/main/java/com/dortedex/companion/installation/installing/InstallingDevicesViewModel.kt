/*
 * Turns the configuration state machine's state stream into LiveData flags, texts and resource ids
 * for the installing-devices screen. On creation it reads the first stored resource group and, if
 * one exists, sends a StartUseCase event so the state machine begins work. Every derived value
 * sorts the states the same way: Done and CloudConnectOnboardingNeeded count as finished, while
 * FindingInitialState, Idle, LookingForCloudConnectCandidates and ConfigurationOngoing count as in
 * progress. In the finished states, a non-empty unsuccessfulIds list switches the failed list,
 * title and icon to their partial-failure variants.
 */
package com.dortedex.companion.installation.installing

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.installation.installing.statemachine.ConfigurationStateMachine
import com.dortedex.companion.installation.installing.statemachine.StateMachineEntity
import com.dortedex.companion.utilities.ObservableViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Both collaborators are constructor parameters, so a test can pass its own data store and state
 * machine; only the data store has a default.
 */
class InstallingDevicesViewModel(
        configurationDeviceDataStore: ConfigurationDeviceDataStore = ConfigurationDeviceDataStore.getInstance(),
        stateMachine: ConfigurationStateMachine) : ObservableViewModel() {
    init {
        // Starts the use case for the stored resource group, if there is one
        viewModelScope.launch {
            // first() suspends until the data store emits once and then stops collecting, so a
            // later change of resource group does not start another use case; a null value ends
            // the coroutine without sending any event.
            val arn = configurationDeviceDataStore.resourceGroup.first()
                    ?: return@launch
            // The launch runs in viewModelScope, so if the view model is cleared before the data
            // store emits, this event is never sent.
            stateMachine.transition(StateMachineEntity.Event.StartUseCase(resourceGroupArn = arn))
        }
    }

    /**
     * The when has no else branch, so adding a state to the state machine makes this and every
     * sibling mapping fail to compile until the new state is placed.
     */
    val _infoViewIsVisible: Flow<Boolean> = stateMachine.state.map { state ->
        when (state) {
            is StateMachineEntity.State.Done,
            is StateMachineEntity.State.CloudConnectOnboardingNeeded -> false
            is StateMachineEntity.State.FindingInitialState,
            is StateMachineEntity.State.Idle,
            is StateMachineEntity.State.LookingForCloudConnectCandidates,
            is StateMachineEntity.State.ConfigurationOngoing -> true
        }
    }
    /**
     * asLiveData collects the flow while the LiveData has active observers.
     */
    val infoViewIsVisible: LiveData<Boolean> = _infoViewIsVisible.asLiveData()

    /**
     * Exact inverse of the info and progress flags: true only in the two finished states.
     */
    val _successViewIsVisible: Flow<Boolean> = stateMachine.state.map { state ->
        when (state) {
            is StateMachineEntity.State.Done,
            is StateMachineEntity.State.CloudConnectOnboardingNeeded -> true
            is StateMachineEntity.State.FindingInitialState,
            is StateMachineEntity.State.Idle,
            is StateMachineEntity.State.LookingForCloudConnectCandidates,
            is StateMachineEntity.State.ConfigurationOngoing -> false
        }
    }
    val successViewIsVisible: LiveData<Boolean> = _successViewIsVisible.asLiveData()

    /**
     * Example: Done with two unsuccessful ids gives true, while Done with an empty list gives
     * false, so the failed list appears only after a finish with failures.
     */
    val _failedListIsVisible: Flow<Boolean> = stateMachine.state.map { state ->
        when (state) {
            is StateMachineEntity.State.Done -> state.unsuccessfulIds.isNotEmpty()
            is StateMachineEntity.State.CloudConnectOnboardingNeeded -> state.unsuccessfulIds.isNotEmpty()
            is StateMachineEntity.State.FindingInitialState,
            is StateMachineEntity.State.Idle,
            is StateMachineEntity.State.LookingForCloudConnectCandidates,
            is StateMachineEntity.State.ConfigurationOngoing -> false
        }
    }
    val failedListIsVisible: LiveData<Boolean> = _failedListIsVisible.asLiveData()

    /**
     * Same mapping as the info flag, so the progress indicator and the info view show and hide
     * together.
     */
    val _progressIsVisible: Flow<Boolean> = stateMachine.state.map { state ->
        when (state) {
            is StateMachineEntity.State.Done,
            is StateMachineEntity.State.CloudConnectOnboardingNeeded -> false
            is StateMachineEntity.State.FindingInitialState,
            is StateMachineEntity.State.Idle,
            is StateMachineEntity.State.LookingForCloudConnectCandidates,
            is StateMachineEntity.State.ConfigurationOngoing -> true
        }
    }
    val progressIsVisible: LiveData<Boolean> = _progressIsVisible.asLiveData()

    /**
     * Unlike the other mappings, this one resolves the id to its text with a second map, so
     * observers receive the header string itself rather than an Int.
     */
    val headerResId: LiveData<String> = stateMachine.state.map {
        when (it) {
            is StateMachineEntity.State.FindingInitialState,
            is StateMachineEntity.State.Idle,
            is StateMachineEntity.State.LookingForCloudConnectCandidates,
            is StateMachineEntity.State.ConfigurationOngoing -> R.string.installation_installing_devices_header
            is StateMachineEntity.State.Done,
            is StateMachineEntity.State.CloudConnectOnboardingNeeded -> R.string.installation_installing_devices_finished_header
        }
    }
            .map { CompanionApplication.context.resources.getString(it) }
            .asLiveData()

    val infoTitleResId: LiveData<Int> = stateMachine.state.map {
        when (it) {
            is StateMachineEntity.State.Done -> {
                // An empty list of unsuccessful ids selects the success title, and any unsuccessful
                // id selects the finished title.
                if (it.unsuccessfulIds.isEmpty()) {
                    R.string.installation_installing_devices_success_info_title
                } else {
                    R.string.installation_installing_devices_finished_info_title
                }
            }
            is StateMachineEntity.State.CloudConnectOnboardingNeeded -> {
                // Same rule as for Done, so both finished states pick the same title for the same
                // unsuccessfulIds.
                if (it.unsuccessfulIds.isEmpty()) {
                    R.string.installation_installing_devices_success_info_title
                } else {
                    R.string.installation_installing_devices_finished_info_title
                }
            }
            is StateMachineEntity.State.FindingInitialState,
            is StateMachineEntity.State.Idle,
            is StateMachineEntity.State.LookingForCloudConnectCandidates,
            is StateMachineEntity.State.ConfigurationOngoing -> {
                // All four in-progress states share the started title.
                R.string.installation_installing_devices_started_info_title
            }
        }
    }.asLiveData()

    /**
     * The info text ignores unsuccessfulIds; only the title and the icon tell a full success from
     * a partial one.
     */
    val infoTextResId: LiveData<Int> = stateMachine.state.map {
        when (it) {
            is StateMachineEntity.State.Done,
            is StateMachineEntity.State.CloudConnectOnboardingNeeded -> {
                R.string.installation_installing_devices_finished_info
            }
            is StateMachineEntity.State.FindingInitialState,
            is StateMachineEntity.State.Idle,
            is StateMachineEntity.State.LookingForCloudConnectCandidates,
            is StateMachineEntity.State.ConfigurationOngoing -> {
                R.string.installation_installing_devices_started_info
            }
        }
    }.asLiveData()

    val iconResource: LiveData<Int> = stateMachine.state.map {
        when (it) {
            is StateMachineEntity.State.Done -> {
                // Any unsuccessful id selects the exclamation icon; only an empty list gives the
                // success icon.
                if (it.unsuccessfulIds.isNotEmpty()) {
                    R.drawable.ic_installation_exclamation
                } else {
                    R.drawable.ic_installation_success
                }
            }
            is StateMachineEntity.State.CloudConnectOnboardingNeeded -> {
                // Mirrors the Done branch, so the icon depends only on unsuccessfulIds once
                // configuration has finished.
                if (it.unsuccessfulIds.isNotEmpty()) {
                    R.drawable.ic_installation_exclamation
                } else {
                    R.drawable.ic_installation_success
                }
            }
            is StateMachineEntity.State.FindingInitialState,
            is StateMachineEntity.State.Idle,
            is StateMachineEntity.State.LookingForCloudConnectCandidates,
            is StateMachineEntity.State.ConfigurationOngoing -> {
                // Every in-progress state shows the info icon.
                R.drawable.ic_info
            }
        }
    }.asLiveData()
}
