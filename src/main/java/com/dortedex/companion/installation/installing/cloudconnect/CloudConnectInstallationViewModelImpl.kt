/*
 * Drives the cloud-connect installation screen by turning the state machine's states into UI
 * states. The stored resource group and configured devices are combined, the repository's devices
 * for that group are fetched, and only those whose serial numbers match a configured device are
 * kept. The UI state then matches these devices by device id against the candidate ids carried by
 * the current state. On creation the use case starts with the first resource group value, and each
 * later skip request from onSkipRetry is forwarded to the state machine.
 */
package com.dortedex.companion.installation.installing.cloudconnect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dortedex.appcomposables.installation.cloudconnect.CloudConnectInstallationViewModel
import com.dortedex.companion.installation.configuration.ConfigurationDevice
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.installation.installing.cloudconnect.statemachine.CloudConnectInstallationStateMachine
import com.dortedex.companion.installation.installing.cloudconnect.statemachine.StateMachineEntity
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class CloudConnectInstallationViewModelImpl(
    private val configurationDeviceDataStore: ConfigurationDeviceDataStore = ConfigurationDeviceDataStore.getInstance(),
    private val piaDeviceRepository: PiaDeviceRepository = PiaDeviceRepository(),
    private val stateMachine: CloudConnectInstallationStateMachine = CloudConnectInstallationStateMachine()
) : ViewModel(), CloudConnectInstallationViewModel {

    /**
     * With no replay or buffer, an emit made while nothing collects is dropped; this happens
     * before the init coroutine starts collecting and whenever init returned early because the
     * resource group was null.
     */
    private val _skipFailedDevicesEvent = MutableSharedFlow<Unit>()

    private val resourceGroup: Flow<ResourceGroupArn?> = configurationDeviceDataStore.resourceGroup

    private val devicesBeingInstalled: Flow<List<ConfigurationDevice>> =
        configurationDeviceDataStore.getAllDevices().map { it.filterNotNull() }

    /**
     * Recomputed, with a new getDevices call, whenever the resource group or the device list
     * emits; a null group and an IOResult.Error both yield an empty list.
     */
    private val piaDevices: Flow<List<PiaDeviceRepository.PiaDevice>> =
        combine(resourceGroup, devicesBeingInstalled) { resourceGroup, configDevices ->
            if (resourceGroup == null) {
                emptyList()
            } else {
                val serialNumbersBeingInstalled = configDevices.map { it.serialNumber }
                // Example: configured serials [A, B] and repository devices with serials A and C
                // leave only the device with serial A.
                when (val result = piaDeviceRepository.getDevices(resourceGroup.resourceGroupId)) {
                    is IOResult.Error -> emptyList()
                    is IOResult.Success -> result.value.filter { it.serialNumber in serialNumbersBeingInstalled }
                }
            }
        }

    /**
     * Shows Loading until both the state machine and piaDevices have emitted once; Lazily starts
     * the upstream on the first collector and keeps it running for the lifetime of viewModelScope.
     */
    override val uiState: Flow<CloudConnectInstallationViewModel.UiState> =
        combine(stateMachine.state, piaDevices) { state, piaDevices ->
            val candidatesForDeviceIds = { candidateIds: Iterable<String> ->
                candidateIds.mapNotNull { candidateId ->
                    piaDevices.firstOrNull { it.deviceId == candidateId }?.let { device ->
                        CloudConnectInstallationViewModel.Candidate(
                            deviceId = device.deviceId,
                            piaId = device.piaId,
                            model = device.model,
                            serialNumber = device.serialNumber
                        )
                    }
                }
            }
            // Candidate ids with no matching device id in piaDevices are dropped, so a candidate
            // list can be shorter than the state's id list, or empty.
            val uiState = when (state) {
                StateMachineEntity.State.Idle, StateMachineEntity.State.Loading ->
                    CloudConnectInstallationViewModel.UiState.Loading

                StateMachineEntity.State.Failed -> CloudConnectInstallationViewModel.UiState.Error
                is StateMachineEntity.State.Completed -> {
                    when {
                        // Order matters: an empty success list is checked first, so a completion
                        // with both lists empty shows Complete.Failed. Example: success [x] with
                        // unsuccessful [] gives Success, and success [x] with unsuccessful [y]
                        // gives PartialSuccess.
                        state.successfulCandidateIds.isEmpty() ->
                            CloudConnectInstallationViewModel.UiState.Complete.Failed

                        state.unsuccessfulCandidateIds.isEmpty() ->
                            CloudConnectInstallationViewModel.UiState.Complete.Success

                        else ->
                            CloudConnectInstallationViewModel.UiState.Complete.PartialSuccess
                    }
                }

                is StateMachineEntity.State.FailedToStart -> CloudConnectInstallationViewModel.UiState.OnboardingFinished(
                    candidatesForDeviceIds(state.failedCandidateIds)
                )

                is StateMachineEntity.State.FinishedWithFailures -> CloudConnectInstallationViewModel.UiState.OnboardingFinished(
                    candidatesForDeviceIds(state.unsuccessfulCandidateIds)
                )

                is StateMachineEntity.State.Ongoing -> CloudConnectInstallationViewModel.UiState.Ongoing
                is StateMachineEntity.State.Ready -> {
                    CloudConnectInstallationViewModel.UiState.ReadyToInstall(
                        candidates = candidatesForDeviceIds(state.candidateIds)
                    )
                }
            }
            AxisLog.d("UI state became $uiState given $state, $piaDevices")
            uiState
        }.stateIn(
            scope = viewModelScope,
            initialValue = CloudConnectInstallationViewModel.UiState.Loading,
            started = SharingStarted.Lazily
        )

    init {
        viewModelScope.launch {
            // Without a resource group there is nothing to start, so skip events are not collected either
            val resourceGroup = configurationDeviceDataStore.resourceGroup.firstOrNull() ?: return@launch
            // Starts the use case from the first resource group value only; later changes to the
            // group do not restart it.
            stateMachine.transition(StateMachineEntity.Event.StartUseCase(resourceGroup))
            // Collection never ends on its own, so this coroutine runs until viewModelScope is
            // cancelled and handles every skip request.
            _skipFailedDevicesEvent.collect {
                stateMachine.transition(StateMachineEntity.Event.SkipFailedCandidates)
            }
        }
    }

    override fun onSkipRetry() {
        viewModelScope.launch {
            _skipFailedDevicesEvent.emit(Unit)
        }
    }

    override fun onActivate(candidateIds: List<String>) {
        AxisLog.d("User chose to activate candidates: $candidateIds")
        stateMachine.transition(StateMachineEntity.Event.StartOnboarding)
    }

    override fun onRetryFetchStatus() {
        viewModelScope.launch {
            // A null resource group leaves the state machine unchanged; otherwise the use case
            // starts again with the group's current first value.
            configurationDeviceDataStore.resourceGroup.first()?.let { resourceGroup ->
                stateMachine.transition(StateMachineEntity.Event.StartUseCase(resourceGroup))
            }
        }
    }
}
