/*
 * Derives one deployment state for the current installation by combining the per-device
 * installation progress with the site's firmware report. Each installation change restarts a
 * firmware status request, and failed requests are retried with a growing delay before an error is
 * kept. A private scope holds the firmware result as a shared state while collectors are present.
 * The combine step in `_state` turns both inputs into a `State`, so the firmware result only
 * matters once every claimed device has finished installing.
 */
package com.dortedex.companion.installation.installing

import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.companion.firmware.FirmwareRepository
import com.dortedex.companion.firmware.SiteFirmwareStatus
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * Site-wide deployment state
 */
class InstallationConfigurationState(
    private val firmwareRepository: FirmwareRepository = FirmwareRepository(),
    currentInstallationPublisher: CurrentInstallationPublisher = CurrentInstallationPublisher.instance,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Runs the shared firmware flow; the SupervisorJob keeps one failed child from cancelling the
     * whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    /**
     * Read on every retry, so a change takes effect on the next attempt; this is the base step of
     * the linear backoff below.
     */
    var retryTime = 15.seconds

    /**
     * `transformLatest` cancels the request for the previous installation when a new one arrives.
     * `WhileSubscribed(2000)` stops upstream work two seconds after the last collector leaves.
     * Loading values are filtered out, so the initial Loading stays until the first real result.
     */
    private val siteFirmwareStatus = currentInstallationPublisher.currentInstallation
        .filterNotNull()
        .transformLatest { installation ->
            emitAll(
                firmwareRepository.getSiteFirmwareStatus(
                    CompanionFolder(
                        id = installation.resourceGroup.resourceGroupId,
                        name = "",
                        organizationId = installation.resourceGroup.organisationId
                    )
                )
                    .map { networkResource ->
                        if (networkResource is NetworkResource.Error) {
                            // Turns an error value into an exception so that `retryWhen`
                            // resubscribes to the request.
                            throw RetryException(networkResource.cause)
                        } else {
                            networkResource
                        }
                    }
                    // Waits longer before each further attempt
                    .retryWhen { cause, attempt ->
                        delay(retryTime * attempt.toInt())
                        // `attempt` starts at zero, so the first retry is immediate and later ones
                        // wait 15, 30, 45 and 60 seconds at the default. When `attempt` reaches 5
                        // the call returns false and the exception passes to `catch`.
                        attempt < MAXIMUM_RETRY_ATTEMPTS
                    }
                    .catch { e ->
                        if (e is RetryException) {
                            // Only a RetryException becomes an Error value. Any other exception
                            // ends this inner flow without emitting, so the state keeps its last
                            // value until the installation changes.
                            emit(NetworkResource.Error(e.error, null))
                        }
                    })
        }
        .filter { it !is NetworkResource.Loading }
        .onEach { AxisLog.v("Got new site firmware status: $it") }
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(2000),
            initialValue = NetworkResource.Loading(null)
        )

    private val installationState = currentInstallationPublisher.currentInstallation
        .map { installation ->
            val currentDevices = installation?.devices ?: emptyList()
            // A null installation or one without a resource group counts as not started, whatever
            // its devices are.
            if (installation == null || installation.resourceGroup == null) {
                InstallationServiceState.NotStarted
            } else {
                val claimedDevices =
                    currentDevices.filterIsInstance<CurrentInstallation.InstallationDevice.ClaimedDevice>()
                when {
                    currentDevices.isEmpty() -> InstallationServiceState.NotStarted
                    // No claimed devices yet, but one still configuring, gives Ongoing with no
                    // ids.
                    claimedDevices.isEmpty() ->
                        if (currentDevices.any { it.state is CurrentInstallation.InstallationDevice.State.Configuring }) {
                            InstallationServiceState.Ongoing(emptyList())
                        } else {
                            InstallationServiceState.NotStarted
                        }

                    else -> {
                        // Success goes to the first list; every other state, including
                        // Configuring, goes to the second.
                        val (successfulClaimedDevices, unsuccessfulClaimedDevices) = claimedDevices.partition {
                            it.state is CurrentInstallation.InstallationDevice.State.Success
                        }
                        // Configuring takes priority over errors, so a claimed device in Error is
                        // not reported while another claimed device is still configuring.
                        if (claimedDevices.any { it.state is CurrentInstallation.InstallationDevice.State.Configuring }) {
                            InstallationServiceState.Ongoing(claimedDevices.map { it.id })
                        } else if (claimedDevices.any { it.state is CurrentInstallation.InstallationDevice.State.Error }) {
                            InstallationServiceState.Completed(
                                unsuccessfulCandidateIds = unsuccessfulClaimedDevices.map { it.id },
                                successfulCandidateIds = successfulClaimedDevices.map { it.id }
                            )
                        } else {
                            // No claimed device is Configuring or in Error, so every claimed id is
                            // listed as successful.
                            InstallationServiceState.Completed(
                                unsuccessfulCandidateIds = emptyList(),
                                successfulCandidateIds = claimedDevices.map { it.id }
                            )
                        }
                    }
                }

            }
        }
        .onEach { AxisLog.v("Got new config devices state: $it") }

    /**
     * Emits as soon as both inputs have a value; the firmware state starts as Loading, so only the
     * installation flow has to emit first.
     */
    private val _state: Flow<State> =
        combine(installationState, siteFirmwareStatus) { installationState, firmwareStatusResource ->
            val newState = when (installationState) {
                is InstallationServiceState.Completed -> {
                    // Any failed device gives Error at once, and the firmware status is ignored.
                    if (installationState.unsuccessfulCandidateIds.isNotEmpty()) {
                        return@combine State.Error(
                            successfulIds = installationState.successfulCandidateIds,
                            unsuccessfulIds = installationState.unsuccessfulCandidateIds
                        )
                    }
                    // A firmware request that finally failed does not block the result. The
                    // successful devices are reported as Success.
                    when (firmwareStatusResource) {
                        is NetworkResource.Error ->
                            State.Success(deviceIds = installationState.successfulCandidateIds)

                        is NetworkResource.Loading ->
                            State.Ongoing(State.Step.FirmwareUpgrade)

                        is NetworkResource.Success -> {
                            // True when any successful device is absent from the firmware report.
                            val allDevicesReported =
                                installationState.successfulCandidateIds.any { candidateId ->
                                    firmwareStatusResource.data?.firmwareStatus.orEmpty().none { it.deviceId == candidateId }
                                }
                            // True when any reported successful device is not UPTODATE. Example:
                            // successful ids ["a","b"] and a report holding only "a" as UPTODATE:
                            // "b" is missing, so the first flag is true and the state stays
                            // Ongoing(FirmwareUpgrade).
                            val allDevicesUpToDate =
                                firmwareStatusResource.data?.firmwareStatus.orEmpty().filter {
                                    it.deviceId in installationState.successfulCandidateIds
                                }.any {
                                    it.firmwareStatus != DeviceFirmwareStatus.StatusEnum.UPTODATE
                                }
                            if (allDevicesReported || allDevicesUpToDate) {
                                State.Ongoing(State.Step.FirmwareUpgrade)
                            } else {
                                State.Success(deviceIds = installationState.successfulCandidateIds)
                            }
                        }
                    }
                }

                is InstallationServiceState.NotStarted -> State.NoInstallation
                is InstallationServiceState.Ongoing -> State.Ongoing(State.Step.InstallationService)
            }
            AxisLog.d("New installation configuration state : $newState")
            newState
        }

    /**
     * The public, read-only view of the derived state.
     */
    val state: Flow<State> = _state

    /**
     * Outcome for collectors: an Ongoing value names the phase it waits on, and Error splits the
     * device ids by result.
     */
    sealed interface State {
        data object NoInstallation : State

        data class Ongoing(val step: Step) : State
        data class Success(val deviceIds: List<String>) : State
        data class Error(val successfulIds: List<String>, val unsuccessfulIds: List<String>) :
            State

        sealed interface Step {
            data object InstallationService : Step
            data object FirmwareUpgrade : Step
        }
    }

    /**
     * Intermediate summary of the device states alone, before the firmware status is taken into
     * account.
     */
    private sealed interface InstallationServiceState {
        data object NotStarted : InstallationServiceState
        data class Ongoing(val deviceIds: List<String>) : InstallationServiceState
        data class Completed(
            val unsuccessfulCandidateIds: List<String>,
            val successfulCandidateIds: List<String>
        ) : InstallationServiceState
    }

    /**
     * Carries the ResponseError through `retryWhen` so that `catch` can rebuild an Error value
     * from it.
     */
    private class RetryException(val error: ResponseError) : Throwable()

    companion object {

        /**
         * Compared with the zero-based attempt index, so up to five retries follow the first
         * request.
         */
        private const val MAXIMUM_RETRY_ATTEMPTS = 5

        /**
         * Built on first access with default dependencies, and shared by every caller of
         * `instance`.
         */
        private val singletonInstance: InstallationConfigurationState by lazy {
            InstallationConfigurationState()
        }

        val instance: InstallationConfigurationState
            get() = singletonInstance
    }

}
