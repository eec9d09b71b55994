/*
 * Drives a cloud-connect installation through its states. Callers send events to transition, which
 * checks each event against the current state, writes the next state into a StateFlow and starts
 * any background work that step needs. That work runs in a private coroutine scope and reports its
 * outcome by calling transition again, so fetched group status, onboarding start results and
 * published status updates all come back in as new events. A run starts with StartUseCase from
 * Idle or Failed: the group status is fetched for the devices in the configuration store, and the
 * result moves Loading to Ready, Ongoing, Completed, FinishedWithFailures or Failed. Once
 * onboarding runs, one collector job turns published status into events until a move to Completed
 * from Ongoing, FailedToStart or FinishedWithFailures cancels it, or a new collector replaces it.
 */
package com.dortedex.companion.installation.installing.cloudconnect.statemachine

import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.installation.AnalyticsCloudConnectInstallationSessionEvent
import com.dortedex.companion.installation.AnalyticsCloudConnectInstallationStateChangeEvent
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.installation.installing.cloudconnect.CloudConnectInstallationStatusPublisher
import com.dortedex.companion.installation.installing.cloudconnect.OnboardingGroupStatus
import com.dortedex.companion.installation.installing.cloudconnect.OnboardingGroupStatusFetcher
import com.dortedex.domain.analytics.logEvent
import com.dortedex.domain.cloudconnect.CloudConnectOnboarder
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

/**
 * Every collaborator has a default, so a no-argument constructor wires up the shared instances,
 * and tests can pass their own. Only the dispatcher is used directly, to build the scope for all
 * background work.
 */
class CloudConnectInstallationStateMachine(
    private val groupStatusFetcher: OnboardingGroupStatusFetcher = OnboardingGroupStatusFetcher(),
    private val configurationDeviceDataStore: ConfigurationDeviceDataStore = ConfigurationDeviceDataStore.getInstance(),
    private val installationStatusPublisher: CloudConnectInstallationStatusPublisher = CloudConnectInstallationStatusPublisher.instance,
    internal val onboarder: CloudConnectOnboarder = ServiceFactory.getCloudConnectOnboarder(),
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance(),
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Result of a call to [transition]. A valid transition lists the initial state, the event,
     * the new state and any side effects; an invalid one lists the current state and the
     * rejected event.
     */
    sealed interface Transition {
        // List of entities in this transition where a valid transition has at least two states,
        // the initial and final state.
        val entities: List<StateMachineEntity>

        // Description of the entities used in telemetry, specific for each transition
        fun telemetryValue(): String

        /**
         * Describes entities with their own toString, except that an Error event is shown only
         * through its cause, so a telemetry line reads like "Transition.Valid(Idle,
         * StartUseCase(...), Loading, FetchInitialState)".
         */
        data class Valid(override val entities: List<StateMachineEntity>) : Transition {
            override fun telemetryValue(): String {
                val describeValidEntity: (StateMachineEntity) -> String = {
                    when (it) {
                        is StateMachineEntity.Event.Error -> "Error(${it.cause})"
                        else -> it.toString()
                    }
                }
                return "Transition.Valid(${entities.joinToString(transform = describeValidEntity)})"
            }
        }

        data class Invalid(override val entities: List<StateMachineEntity>) : Transition {
            override fun telemetryValue(): String {
                /**
                 * Entities are described only by class name and hash code, e.g.
                 * "SensitiveClass@123456", so that their data is kept out of telemetry
                 */
                val describeInvalidEntity: (StateMachineEntity) -> String =
                    { "${it::class.simpleName}@${it.hashCode()}" }
                return "Transition.Invalid(${entities.joinToString(transform = describeInvalidEntity)})"
            }
        }
    }

    /**
     * A SupervisorJob keeps one failed child from cancelling the scope, so a crashed fetch or
     * collector does not stop later launches; each launch also carries its own exception handler
     * that turns the crash into an event.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    /**
     * Starts at Idle, the only state besides Failed that accepts StartUseCase.
     */
    private val _state = MutableStateFlow<StateMachineEntity.State>(StateMachineEntity.State.Idle)
    /**
     * Holds the running status collector so that a new collector can cancel the old one, and so
     * that moves to Completed can stop it.
     */
    private var collectOnboardingStatusJob: Job? = null

    /**
     * Read-only view for observers; only transition and setState write the state.
     */
    val state: StateFlow<StateMachineEntity.State> = _state

    /**
     * Matches the current state first and the event second; any pair without a branch becomes
     * Invalid and leaves the state as it was. Valid pairs set the new state synchronously before
     * any side effect is launched, so a caller sees the new state as soon as this returns.
     * Background work calls back into this method from the IO dispatcher, so events from callers
     * and from launched coroutines both go through here.
     */
    fun transition(event: StateMachineEntity.Event): Transition {
        // Read once, so every branch below compares against the same snapshot of the state.
        val currentState = _state.value

        val wasValid = when (currentState) {
            is StateMachineEntity.State.Idle -> {
                when (event) {
                    is StateMachineEntity.Event.StartUseCase -> {
                        // Loading is an object, so all runs share one instance.
                        val loading = StateMachineEntity.State.Loading
                        val transition = Transition.Valid(
                            listOf(
                                currentState,
                                event,
                                loading,
                                SideEffect.FetchInitialState
                            )
                        )
                        // Set before the launch, so the result event from the fetch is judged
                        // against Loading.
                        _state.value = loading

                        // Any throwable from the fetch, such as one thrown by the device store,
                        // becomes an Error event with the throwable text as a developer message;
                        // from Loading that leads to Failed.
                        scope.launch(CoroutineExceptionHandler { _, throwable ->
                            transition(
                                StateMachineEntity.Event.Error(
                                    ResponseError.DeveloperMessage(throwable.toString())
                                )
                            )
                        }) {
                            // An IO error becomes an Error event; a successful status is mapped to
                            // the event Loading expects, e.g. a ReadyToOnboard status gives
                            // FoundOnboardableCandidates and then Ready.
                            val transitionEvent = when (val result =
                                fetchOnboardingStatus(event.resourceGroupArn)) {
                                is IOResult.Error -> {
                                    StateMachineEntity.Event.Error(result.value)
                                }
                                is IOResult.Success ->
                                    loadingTransitionEventFromStatus(
                                        status = result.value,
                                        resourceGroupArn = event.resourceGroupArn
                                    )
                            }
                            // Runs after the fetch finishes, so in the meantime the state stays
                            // Loading unless setState or another event changes it.
                            transition(transitionEvent)
                        }

                        transition
                    }
                    else -> Transition.Invalid(listOf(currentState, event))
                }
            }
            is StateMachineEntity.State.Loading -> {
                when (event) {
                    // onboarding not yet started
                    is StateMachineEntity.Event.FoundOnboardableCandidates -> {
                        // Nothing is onboarded yet; the candidates wait in Ready until a
                        // StartOnboarding event arrives.
                        val state = StateMachineEntity.State.Ready(
                            candidateIds = event.candidateIds,
                            resourceGroupArn = event.resourceGroupArn
                        )
                        val transition = Transition.Valid(
                            listOf(
                                currentState,
                                event,
                                state,
                                SideEffect.CollectOnboardingStatus
                            )
                        )
                        _state.value = state
                        // collectOnboardingStatus is not suspending and launches its own job, so
                        // this coroutine ends right after starting it. The handler here only sees
                        // errors raised while the collector is being launched; errors inside the
                        // collector go to that job's own handler.
                        scope.launch(CoroutineExceptionHandler { _, throwable ->
                            transition(
                                StateMachineEntity.Event.Error(
                                    ResponseError.DeveloperMessage(throwable.toString())
                                )
                            )
                        }) {
                            collectOnboardingStatus(event.resourceGroupArn)
                        }
                        transition
                    }
                    // ongoing onboarding
                    is StateMachineEntity.Event.FoundOngoingOnboarding -> {
                        // Onboarding already running in the cloud is resumed: the lists from the
                        // status are taken as they are, and collection keeps them up to date.
                        val state = StateMachineEntity.State.Ongoing(
                            onboardedCandidateIds = event.onboardedCandidateIds,
                            ongoingCandidateIds = event.ongoingCandidateIds,
                            failedCandidateIds = event.failedCandidateIds,
                            notStartedCandidateIds = event.notStartedCandidateIds,
                            resourceGroupArn = event.resourceGroupArn
                        )
                        val transition = Transition.Valid(
                            listOf(
                                currentState,
                                event,
                                state,
                                SideEffect.CollectOnboardingStatus
                            )
                        )
                        _state.value = state
                        scope.launch(CoroutineExceptionHandler { _, throwable ->
                            transition(
                                StateMachineEntity.Event.Error(
                                    ResponseError.DeveloperMessage(throwable.toString())
                                )
                            )
                        }) {
                            collectOnboardingStatus(event.resourceGroupArn)
                        }
                        transition
                    }
                    is StateMachineEntity.Event.OnboardingFinished -> {
                        // The first fetch can already show a finished group. An empty unsuccessful
                        // list gives Completed, for example three onboarded and no failures; any
                        // failure, for example onboarded [a] with failed [b] and not started [c],
                        // gives FinishedWithFailures with [b, c].
                        val state =
                            if (event.unsuccessfulCandidateIds.isEmpty()) {
                                val state = StateMachineEntity.State.Completed(
                                    successfulCandidateIds = event.successfulCandidateIds,
                                    unsuccessfulCandidateIds = emptyList(),
                                    resourceGroupArn = event.resourceGroupArn
                                )
                                // Log telemetry
                                analyticsManager.logEvent(
                                    AnalyticsCloudConnectInstallationSessionEvent.create(
                                        totalSuccessfulDevices = event.successfulCandidateIds.size,
                                        totalFailedDevices = event.unsuccessfulCandidateIds.size
                                    )
                                )
                                // No collector is running from this path, so nothing has to be
                                // cancelled, unlike the Completed paths from Ongoing.
                                state
                            } else {
                                // No session telemetry is logged here; it is logged later if the
                                // user skips the failures and reaches Completed.
                                StateMachineEntity.State.FinishedWithFailures(
                                    successfulCandidateIds = event.successfulCandidateIds,
                                    unsuccessfulCandidateIds = event.unsuccessfulCandidateIds,
                                    resourceGroupArn = event.resourceGroupArn
                                )
                            }
                        // No side effect: the group is finished, so no status collection starts.
                        val transition = Transition.Valid(listOf(currentState, event, state))
                        _state.value = state
                        transition
                    }
                    is StateMachineEntity.Event.Error -> {
                        // Failed keeps no data; the only way out is a new StartUseCase, which
                        // fetches everything again.
                        val state = StateMachineEntity.State.Failed
                        val transition = Transition.Valid(listOf(currentState, event, state))
                        _state.value = state
                        transition
                    }
                    else -> Transition.Invalid(listOf(currentState, event))
                }
            }
            is StateMachineEntity.State.Failed -> {
                when (event) {
                    is StateMachineEntity.Event.StartUseCase -> {
                        // Retry after a failed fetch; the work is the same as StartUseCase from
                        // Idle, with the same mapping from status to event.
                        val loading = StateMachineEntity.State.Loading
                        val transition = Transition.Valid(
                            listOf(
                                currentState,
                                event,
                                loading,
                                SideEffect.FetchInitialState
                            )
                        )
                        // Set before the launch, so the fetch result lands in the Loading branch.
                        _state.value = loading
                        scope.launch(CoroutineExceptionHandler { _, throwable ->
                            transition(
                                StateMachineEntity.Event.Error(
                                    ResponseError.DeveloperMessage(throwable.toString())
                                )
                            )
                        }) {
                            when (val result = fetchOnboardingStatus(event.resourceGroupArn)) {
                                is IOResult.Error -> {
                                    transition(StateMachineEntity.Event.Error(result.value))
                                }
                                is IOResult.Success -> {
                                    val transitionEvent =
                                        loadingTransitionEventFromStatus(
                                            result.value,
                                            event.resourceGroupArn
                                        )
                                    transition(transitionEvent)
                                }
                            }
                        }
                        transition
                    }
                    else -> Transition.Invalid(listOf(currentState, event))
                }
            }
            is StateMachineEntity.State.Ready -> {
                when (event) {
                    is StateMachineEntity.Event.StartOnboarding -> {
                        // Every candidate counts as ongoing at once, before the onboarder has been
                        // called, so observers see progress straight away.
                        val state = StateMachineEntity.State.Ongoing(
                            onboardedCandidateIds = emptyList(),
                            ongoingCandidateIds = currentState.candidateIds,
                            failedCandidateIds = emptyList(),
                            notStartedCandidateIds = emptyList(),
                            resourceGroupArn = currentState.resourceGroupArn
                        )
                        val transition = Transition.Valid(
                            listOf(
                                currentState,
                                event,
                                state,
                                SideEffect.StartOnboarding(currentState.candidateIds),
                                SideEffect.CollectOnboardingStatus
                            )
                        )
                        // The state is already Ongoing when the launch runs, so an Error event
                        // from a failed start is handled by the Ongoing branch and gives
                        // FailedToStart.
                        _state.value = state
                        scope.launch(CoroutineExceptionHandler { _, throwable ->
                            transition(
                                StateMachineEntity.Event.Error(
                                    ResponseError.DeveloperMessage(throwable.toString())
                                )
                            )
                        }) {
                            // The start counts as successful if at least one candidate could be
                            // started; only when every candidate fails does the first error come
                            // back here.
                            when (val result = startOnboarding(
                                resourceGroupArn = currentState.resourceGroupArn,
                                candidateIds = currentState.candidateIds
                            )) {
                                is IOResult.Error -> {
                                    transition(
                                        StateMachineEntity.Event.Error(
                                            result.value.toResponseError()
                                        )
                                    )
                                }
                                is IOResult.Success -> {
                                    // Status collection begins only after the start calls have all
                                    // returned, so published status is not read before the
                                    // onboarding requests were sent.
                                    collectOnboardingStatus(currentState.resourceGroupArn)
                                }
                            }
                        }
                        transition
                    }
                    is StateMachineEntity.Event.FailedToGetOnboardingStatus -> {
                        // Published status that fits no real move is kept as a self-transition:
                        // the state is unchanged but the transition counts as valid, so it is
                        // still logged as a state change with the same from and to states.
                        Transition.Valid(listOf(currentState, event, currentState))
                    }
                    else -> Transition.Invalid(listOf(currentState, event))
                }
            }
            is StateMachineEntity.State.Ongoing -> {
                when (event) {
                    is StateMachineEntity.Event.OnboardingFinished -> {
                        // Both branches set the state themselves and return the pair, so only the
                        // transition is used after this point.
                        val (state, transition) =
                            if (event.unsuccessfulCandidateIds.isEmpty()) {
                                // unsuccessfulCandidateIds is empty in this branch, so Completed
                                // reached from Ongoing never carries failures.
                                val state = StateMachineEntity.State.Completed(
                                    successfulCandidateIds = event.successfulCandidateIds,
                                    unsuccessfulCandidateIds = event.unsuccessfulCandidateIds,
                                    resourceGroupArn = currentState.resourceGroupArn
                                )
                                val transition = Transition.Valid(
                                    listOf(
                                        currentState,
                                        event,
                                        state,
                                        SideEffect.StopCollectingOnboardingStatus
                                    )
                                )
                                _state.value = state
                                // This call usually runs inside the collector itself, since the
                                // collector turns a Successful status into this event. Cancelling
                                // is not blocking, so the rest of this call still runs, including
                                // the telemetry below, and the collector stops at its next
                                // suspension point.
                                collectOnboardingStatusJob?.cancel()
                                // Log telemetry
                                analyticsManager.logEvent(
                                    AnalyticsCloudConnectInstallationSessionEvent.create(
                                        totalSuccessfulDevices = event.successfulCandidateIds.size,
                                        totalFailedDevices = event.unsuccessfulCandidateIds.size
                                    )
                                )
                                state to transition
                            } else {
                                // The collector is not cancelled here; it keeps running, and later
                                // status events that FinishedWithFailures does not accept come
                                // back Invalid.
                                val state = StateMachineEntity.State.FinishedWithFailures(
                                    successfulCandidateIds = event.successfulCandidateIds,
                                    unsuccessfulCandidateIds = event.unsuccessfulCandidateIds,
                                    resourceGroupArn = currentState.resourceGroupArn
                                )
                                val transition = Transition.Valid(
                                    listOf(
                                        currentState,
                                        event,
                                        state
                                    )
                                )
                                _state.value = state
                                state to transition
                            }
                        transition
                    }
                    is StateMachineEntity.Event.FoundOngoingOnboarding -> {
                        // The state takes the newer lists carried by this event.
                        val state = StateMachineEntity.State.Ongoing(
                            onboardedCandidateIds = event.onboardedCandidateIds,
                            ongoingCandidateIds = event.ongoingCandidateIds,
                            failedCandidateIds = event.failedCandidateIds,
                            notStartedCandidateIds = event.notStartedCandidateIds,
                            resourceGroupArn = currentState.resourceGroupArn
                        )
                        // No side effect: the collector that sent this event is already running.
                        val transition =
                            Transition.Valid(listOf(currentState, event, state))
                        _state.value = state
                        transition
                    }
                    is StateMachineEntity.Event.Error -> {
                        // Every candidate not yet onboarded is treated as failed. For example
                        // onboarded [e], ongoing [a, b], failed [c] and not started [d] give
                        // FailedToStart with onboarded [e] and failed [a, b, c, d].
                        val state = StateMachineEntity.State.FailedToStart(
                            onboardedCandidateIds = currentState.onboardedCandidateIds,
                            failedCandidateIds = (
                                    currentState.ongoingCandidateIds +
                                            currentState.failedCandidateIds +
                                            currentState.notStartedCandidateIds
                                    ),
                            resourceGroupArn = currentState.resourceGroupArn
                        )
                        // The state is set inside also, after the transition has been built from
                        // the old state; the collector is left running.
                        Transition.Valid(listOf(currentState, event, state)).also {
                            _state.value = state
                        }
                    }
                    is StateMachineEntity.Event.FailedToGetOnboardingStatus -> {
                        // Same self-transition as in Ready: the state stays Ongoing and the step
                        // is logged with the same from and to states.
                        Transition.Valid(listOf(currentState, event, currentState))
                    }
                    else -> Transition.Invalid(listOf(currentState, event))
                }
            }
            is StateMachineEntity.State.FailedToStart -> {
                // From here the user either skips the failed candidates or retries them; status
                // that fits neither keeps the state as it is.
                when (event) {
                    is StateMachineEntity.Event.FailedToGetOnboardingStatus -> {
                        Transition.Valid(listOf(currentState, event, currentState))
                    }
                    is StateMachineEntity.Event.SkipFailedCandidates -> {
                        // Unlike the Ongoing path, this Completed can carry a non-empty
                        // unsuccessful list, namely the candidates the user chose to skip.
                        val state = StateMachineEntity.State.Completed(
                            successfulCandidateIds = currentState.onboardedCandidateIds,
                            unsuccessfulCandidateIds = currentState.failedCandidateIds,
                            resourceGroupArn = currentState.resourceGroupArn
                        )
                        Transition.Valid(
                            listOf(
                                currentState,
                                event,
                                state,
                                SideEffect.StopCollectingOnboardingStatus
                            )
                        ).also {
                            // The collector is cancelled here as well, so no later status can move
                            // the machine out of Completed; Completed has no branch of its own and
                            // rejects every event.
                            _state.value = state
                            collectOnboardingStatusJob?.cancel()
                            // Log telemetry
                            analyticsManager.logEvent(
                                AnalyticsCloudConnectInstallationSessionEvent.create(
                                    totalSuccessfulDevices = currentState.onboardedCandidateIds.size,
                                    totalFailedDevices = currentState.failedCandidateIds.size
                                )
                            )
                        }
                    }
                    is StateMachineEntity.Event.StartOnboarding -> {
                        // Retry of the failed candidates only: onboarded ones keep their place,
                        // and the failed ones become ongoing, e.g. onboarded [e] and failed [a, c]
                        // give onboarded [e] and ongoing [a, c].
                        val state = StateMachineEntity.State.Ongoing(
                            onboardedCandidateIds = currentState.onboardedCandidateIds,
                            ongoingCandidateIds = currentState.failedCandidateIds,
                            failedCandidateIds = emptyList(),
                            notStartedCandidateIds = emptyList(),
                            resourceGroupArn = currentState.resourceGroupArn
                        )
                        Transition.Valid(
                            listOf(
                                currentState,
                                event,
                                state,
                                SideEffect.StartOnboarding(
                                    currentState.failedCandidateIds
                                ),
                                SideEffect.CollectOnboardingStatus
                            )
                        ).also {
                            _state.value = state
                            scope.launch(CoroutineExceptionHandler { _, throwable ->
                                transition(
                                    StateMachineEntity.Event.Error(
                                        ResponseError.DeveloperMessage(throwable.toString())
                                    )
                                )
                            }) {
                                // Only the failed candidates are sent to the onboarder; already
                                // onboarded ones are not started again. An error leads back to
                                // FailedToStart through the Ongoing branch.
                                when (val result = startOnboarding(
                                    resourceGroupArn = currentState.resourceGroupArn,
                                    candidateIds = currentState.failedCandidateIds
                                )) {
                                    is IOResult.Error -> {
                                        transition(
                                            StateMachineEntity.Event.Error(
                                                result.value.toResponseError()
                                            )
                                        )
                                    }
                                    is IOResult.Success -> {
                                        collectOnboardingStatus(
                                            resourceGroupArn = currentState.resourceGroupArn
                                        )
                                    }
                                }
                            }
                        }
                    }
                    else -> Transition.Invalid(listOf(currentState, event))
                }
            }
            is StateMachineEntity.State.FinishedWithFailures -> {
                when (event) {
                    is StateMachineEntity.Event.StartOnboarding -> {
                        // Retry after a finished run: successful ids become onboarded and
                        // unsuccessful ids become ongoing, e.g. successful [a] and unsuccessful
                        // [b, c] give onboarded [a] and ongoing [b, c].
                        val state = StateMachineEntity.State.Ongoing(
                            onboardedCandidateIds = currentState.successfulCandidateIds,
                            ongoingCandidateIds = currentState.unsuccessfulCandidateIds,
                            failedCandidateIds = emptyList(),
                            notStartedCandidateIds = emptyList(),
                            resourceGroupArn = currentState.resourceGroupArn
                        )
                        Transition.Valid(
                            listOf(
                                currentState,
                                event,
                                state,
                                SideEffect.StartOnboarding(
                                    currentState.unsuccessfulCandidateIds
                                ),
                                SideEffect.CollectOnboardingStatus
                            )
                        ).also {
                            _state.value = state
                            scope.launch(CoroutineExceptionHandler { _, throwable ->
                                transition(
                                    StateMachineEntity.Event.Error(
                                        ResponseError.DeveloperMessage(throwable.toString())
                                    )
                                )
                            }) {
                                // collectOnboardingStatus cancels the collector left running since
                                // the move to FinishedWithFailures before it starts a new one.
                                when (val result = startOnboarding(
                                    resourceGroupArn = currentState.resourceGroupArn,
                                    candidateIds = currentState.unsuccessfulCandidateIds
                                )) {
                                    is IOResult.Error -> {
                                        // Logged only on this retry path; the other start paths
                                        // report the error through the Error event alone.
                                        AxisLog.e("Failed to start onboarding of failed candidates due to: ${result.value}")
                                        transition(
                                            StateMachineEntity.Event.Error(
                                                result.value.toResponseError()
                                            )
                                        )
                                    }
                                    is IOResult.Success -> {
                                        collectOnboardingStatus(currentState.resourceGroupArn)
                                    }
                                }
                            }
                        }
                    }
                    is StateMachineEntity.Event.SkipFailedCandidates -> {
                        // Final outcome with the failures accepted, so both lists go into
                        // Completed and its counts into the session telemetry.
                        val state = StateMachineEntity.State.Completed(
                            successfulCandidateIds = currentState.successfulCandidateIds,
                            unsuccessfulCandidateIds = currentState.unsuccessfulCandidateIds,
                            resourceGroupArn = currentState.resourceGroupArn
                        )
                        Transition.Valid(
                            listOf(
                                currentState,
                                event,
                                state,
                                SideEffect.StopCollectingOnboardingStatus
                            )
                        ).also {
                            _state.value = state
                            // Stops the collector that has been running since Ongoing moved to
                            // FinishedWithFailures.
                            collectOnboardingStatusJob?.cancel()
                            // Log telemetry
                            analyticsManager.logEvent(
                                AnalyticsCloudConnectInstallationSessionEvent.create(
                                    totalSuccessfulDevices = currentState.successfulCandidateIds.size,
                                    totalFailedDevices = currentState.unsuccessfulCandidateIds.size
                                )
                            )
                        }
                    }
                    else -> Transition.Invalid(listOf(currentState, event))
                }
            }
            else -> Transition.Invalid(listOf(currentState, event))
        }

        // Only valid transitions reach analytics; invalid ones are only written to the verbose
        // log.
        when (wasValid) {
            is Transition.Valid -> {
                val entities = wasValid.entities
                AxisLog.d("Transitioned using $wasValid")
                // Side effects and the event are filtered out here, leaving only the states.
                val states = entities.filterIsInstance<StateMachineEntity.State>()
                // Every valid list holds the old state first and the new state second, so these
                // indexes always exist; in a self-transition both are the same state.
                val fromState = states[0]
                val toState = states[1]
                AnalyticsCloudConnectInstallationStateChangeEvent.create(
                    previousState = fromState,
                    nextState = toState,
                    event = event
                ).also {
                    analyticsManager.logEvent(it)
                }
            }
            is Transition.Invalid -> {
                AxisLog.v("Invalid transition: $wasValid")
            }
        }
        // Returned so callers and tests can inspect the states and side effects; the state itself
        // has already been set.
        return wasValid
    }

    /**
     * Suspends until the device store emits its first device list, and works only on that
     * snapshot.
     */
    private suspend fun fetchOnboardingStatus(
        resourceGroupArn: ResourceGroupArn
    ): IOResult<ResponseError, OnboardingGroupStatus> {
        // Null entries are dropped before the serial numbers are read, so an empty or all-null
        // device list sends an empty list to the fetcher.
        val deviceSerialNumbers =
            configurationDeviceDataStore.getAllDevices().first().filterNotNull()
                .map { it.serialNumber }
        // The fetcher's result is returned unchanged, error or success; mapping it to an event is
        // left to the caller.
        return groupStatusFetcher.getStatus(
            resourceGroupArn = resourceGroupArn,
            deviceSerialNumbers = deviceSerialNumbers
        )
    }

    /**
     * Starts onboarding of all given candidates in parallel and reduces the results to a single
     * one.
     */
    private suspend fun startOnboarding(
        resourceGroupArn: ResourceGroupArn,
        candidateIds: List<String>
    ): IOResult<CloudConnectOnboarder.OnboardingError, Unit> {
        // coroutineScope returns only after all async children have finished, and an exception in
        // any child cancels the others and is rethrown here, which the caller's exception handler
        // turns into an Error event.
        val deferredStartOnboardingResults = coroutineScope {
            // One async call per candidate; the onboarder calls do not wait for each other.
            candidateIds
                .map { candidateId ->
                    async {
                        onboarder.startOnboardingOfCandidate(
                            resourceGroupArn = resourceGroupArn,
                            candidateId = candidateId
                        )
                    }
                }
        }
        // The children have already finished, so await returns their results at once, in candidate
        // order.
        val results = deferredStartOnboardingResults.map { it.await() }
        // Succeeds if onboarding could be started for at least one candidate
        return if (results.any { result -> result is IOResult.Success }) {
            // Partial success counts as success, e.g. two of three candidates started gives
            // Success, and the third one's failure shows up later in the collected status.
            IOResult.Success(Unit)
        } else {
            // With an empty candidate list there is no result, so first throws
            // NoSuchElementException, which the launching coroutine's handler turns into an Error
            // event.
            results.first { result -> result is IOResult.Error }
        }
    }

    /**
     * Not suspending: it only swaps the collector job and returns at once.
     */
    private fun collectOnboardingStatus(resourceGroupArn: ResourceGroupArn) {
        // Cancelling first keeps this call from adding a second collector next to the old one.
        collectOnboardingStatusJob?.cancel()
        // Any error inside the collector becomes FailedToGetOnboardingStatus, which Ready, Ongoing
        // and FailedToStart keep as a self-transition, so the state is not lost; the collector
        // itself has ended after that.
        collectOnboardingStatusJob = scope.launch(CoroutineExceptionHandler { _, _ ->
            transition(StateMachineEntity.Event.FailedToGetOnboardingStatus)
        }) {
            // Emissions with no data are skipped; the collector then runs until its job is
            // cancelled, calling transition once for each status it receives.
            installationStatusPublisher.status.mapNotNull { it.data }.collect { status ->
                val event = when (status) {
                    is OnboardingGroupStatus.Ongoing -> {
                        // An Ongoing status with nothing still running is not reported as
                        // progress; it becomes FailedToGetOnboardingStatus so the state stays
                        // unchanged.
                        if (status.ongoingCandidateIds.isNotEmpty()) {
                            StateMachineEntity.Event.FoundOngoingOnboarding(
                                onboardedCandidateIds = status.onboardedCandidateIds,
                                ongoingCandidateIds = status.ongoingCandidateIds,
                                failedCandidateIds = status.failedCandidateIds,
                                notStartedCandidateIds = status.notStartedCandidateIds,
                                resourceGroupArn = status.resourceGroupArn
                            )
                        } else {
                            // FailedToGetOnboardingStatus is used for each status that should not
                            // change the state while onboarding runs.
                            StateMachineEntity.Event.FailedToGetOnboardingStatus
                        }
                    }
                    is OnboardingGroupStatus.ReadyToOnboard -> {
                        // A group that looks ready to onboard while onboarding was already started
                        // does not change the state.
                        StateMachineEntity.Event.FailedToGetOnboardingStatus
                    }
                    is OnboardingGroupStatus.Failed -> {
                        // Not started candidates count as unsuccessful, e.g. onboarded [a], failed
                        // [b] and not started [c] give unsuccessful [b, c].
                        StateMachineEntity.Event.OnboardingFinished(
                            successfulCandidateIds = status.onboardedCandidateIds,
                            unsuccessfulCandidateIds = status.failedCandidateIds + status.notStartedCandidateIds,
                            resourceGroupArn = status.resourceGroupArn
                        )
                    }
                    is OnboardingGroupStatus.NoSupportedCandidates -> {
                        // Unlike the first fetch, where this status gives an empty
                        // OnboardingFinished and Completed, here it leaves the state unchanged.
                        StateMachineEntity.Event.FailedToGetOnboardingStatus
                    }
                    is OnboardingGroupStatus.Successful -> {
                        // The resource group comes from the parameter here, while the Ongoing and
                        // Failed cases take it from the status.
                        StateMachineEntity.Event.OnboardingFinished(
                            successfulCandidateIds = status.candidateIds,
                            unsuccessfulCandidateIds = emptyList(),
                            resourceGroupArn = resourceGroupArn
                        )
                    }
                }
                AxisLog.i("newTransitionEvent: $event type: ${event::class.simpleName}")
                // Called on the collector's coroutine, so a transition that cancels the collector
                // is running inside the job it cancels.
                transition(event)
            }
        }
    }

    /**
     * Maps the first fetched status to the event that the Loading state accepts; unlike the
     * collector it maps every status to a real move and never to FailedToGetOnboardingStatus.
     */
    private fun loadingTransitionEventFromStatus(
        status: OnboardingGroupStatus,
        resourceGroupArn: ResourceGroupArn
    ): StateMachineEntity.Event {
        // ReadyToOnboard, NoSupportedCandidates and Successful take the resource group from the
        // parameter; Ongoing and Failed take it from the status.
        val transitionEvent = when (status) {
            is OnboardingGroupStatus.Ongoing -> {
                StateMachineEntity.Event.FoundOngoingOnboarding(
                    onboardedCandidateIds = status.onboardedCandidateIds,
                    ongoingCandidateIds = status.ongoingCandidateIds,
                    failedCandidateIds = status.failedCandidateIds,
                    notStartedCandidateIds = status.notStartedCandidateIds,
                    resourceGroupArn = status.resourceGroupArn
                )
            }
            is OnboardingGroupStatus.ReadyToOnboard -> {
                // Only the candidate ids are kept; the rest of each candidate is dropped.
                StateMachineEntity.Event.FoundOnboardableCandidates(
                    candidateIds = status.candidates.map { candidate -> candidate.id },
                    resourceGroupArn = resourceGroupArn
                )
            }
            is OnboardingGroupStatus.Failed -> {
                // Same split as in the collector: failed and not started candidates count as
                // unsuccessful, so any of them leads to FinishedWithFailures.
                StateMachineEntity.Event.OnboardingFinished(
                    successfulCandidateIds = status.onboardedCandidateIds,
                    unsuccessfulCandidateIds = status.failedCandidateIds + status.notStartedCandidateIds,
                    resourceGroupArn = status.resourceGroupArn
                )
            }
            is OnboardingGroupStatus.NoSupportedCandidates -> {
                // No candidates to onboard counts as a finished run with two empty lists, so
                // Loading moves to Completed and the session telemetry logs zero successful and
                // zero failed devices.
                StateMachineEntity.Event.OnboardingFinished(
                    successfulCandidateIds = emptyList(),
                    unsuccessfulCandidateIds = emptyList(),
                    resourceGroupArn = resourceGroupArn
                )
            }
            is OnboardingGroupStatus.Successful -> {
                // All candidates are reported as successful, so Loading moves straight to
                // Completed.
                StateMachineEntity.Event.OnboardingFinished(
                    successfulCandidateIds = status.candidateIds,
                    unsuccessfulCandidateIds = emptyList(),
                    resourceGroupArn = resourceGroupArn
                )
            }
        }
        // Debug log of the whole mapping; the returned event is not changed by it.
        AxisLog.d("From $status and $resourceGroupArn the event became $transitionEvent")
        return transitionEvent
    }

    /**
     * Sets the state directly, without the transition rules, side effects, collector cancellation
     * or telemetry; the next event is then judged against this state.
     */
    fun setState(state: StateMachineEntity.State) {
        _state.value = state
    }

    /**
     * Turns an onboarder error into the ResponseError carried by an Error event.
     */
    private fun CloudConnectOnboarder.OnboardingError.toResponseError() =
        when (this) {
            is CloudConnectOnboarder.OnboardingError.FailedToGetOak ->
                responseError
            is CloudConnectOnboarder.OnboardingError.FailedToHogRemoteService ->
                responseError
            is CloudConnectOnboarder.OnboardingError.FailedToTriggerOnboarding ->
                responseError
            // This case carries no response error of its own, so a fixed developer message stands
            // in for it.
            CloudConnectOnboarder.OnboardingError.MissingPreRequisite.MissingDevice ->
                ResponseError.DeveloperMessage("The device was missing, could not onboard")
        }
}
