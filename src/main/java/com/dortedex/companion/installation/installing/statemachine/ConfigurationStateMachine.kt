/*
 * Drives the installation flow as a state machine held in a StateFlow. Callers send events to
 * transition, which checks each event against the current state, writes the new state and may
 * start a side effect coroutine. Those coroutines run in ioScope, which setup creates and teardown
 * cancels. They report back by calling transition again with events built from the installation
 * configuration state, the Cloud Connect availability check and the Cloud Connect status
 * publisher. Each call returns a Valid or Invalid Transition that lists the entities involved and
 * is logged, and Done and CloudConnectOnboardingNeeded accept no events, leaving setState as the
 * only way out of them.
 */
package com.dortedex.companion.installation.installing.statemachine

import com.dortedex.companion.installation.installing.InstallationConfigurationState
import com.dortedex.companion.installation.installing.cloudconnect.CloudConnectInstallationAvailability
import com.dortedex.companion.installation.installing.cloudconnect.CloudConnectInstallationStatusPublisher
import com.dortedex.companion.installation.installing.cloudconnect.OnboardingGroupStatus
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Class that keeps track of the flow that the installation is going through.
 *
 * The state machine starts in [StateMachineEntity.State.Idle].
 *
 * An event can transition into [StateMachineEntity.State.FindingInitialState], this entails that the flow looks for
 * whether a configuration is ongoing or has been finished.
 * Depending on the results, the flow will either transition into
 * [StateMachineEntity.State.ConfigurationOngoing] (if an ongoing installation is found),
 * [StateMachineEntity.State.LookingForCloudConnectCandidates] (if an installation has been completed)
 * or [StateMachineEntity.State.Idle] (if no installation has been found).
 *
 * With an ongoing installation, a side effect will monitor the progress until either its progress has transitioned to
 * a success or a failure. I.e. the installation has completed.
 *
 * If the installation completes, depending on whether there were devices that were successfully installed, we would
 * transition into [StateMachineEntity.State.LookingForCloudConnectCandidates]. If not, we end up in done.
 *
 * Once we are looking for Cloud Connect candidate, a side effect makes sure to check the status. Depending on whether
 * there are candidates, we either transition to [StateMachineEntity.State.CloudConnectOnboardingNeeded] (if candidates
 * are found) or [StateMachineEntity.State.Done] (if no Cloud Connect candidates are found).
 *
 * From [StateMachineEntity.State.CloudConnectOnboardingNeeded] and [StateMachineEntity.State.Done], no further
 * transitions are allowed.
 */
class ConfigurationStateMachine(
    private val installationConfigurationState: InstallationConfigurationState = InstallationConfigurationState.instance,
    private val cloudConnectInstallationStatusPublisher: CloudConnectInstallationStatusPublisher = CloudConnectInstallationStatusPublisher.instance,
    private val cloudConnectInstallationAvailability: CloudConnectInstallationAvailability = CloudConnectInstallationAvailability(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Scope for the side effect coroutines, and null until setup runs. While it is null,
     * transitions still change state but launch nothing and only log a warning.
     */
    private var ioScope: CoroutineScope? = null
    /**
     * Collector started on entering ConfigurationOngoing. It is kept so a completed configuration
     * can cancel it, and so a new collector replaces the old one instead of running beside it.
     */
    private var collectConfigurationJob: Job? = null
    /**
     * Cloud Connect search started on entering LookingForCloudConnectCandidates. It is cancelled
     * once candidates or no candidates are found, or when a new search replaces it.
     */
    private var collectCloudConnectStatusJob: Job? = null

    /**
     * Starts in Idle. It is written by transition on each valid step and by setState without any
     * checks.
     */
    private val _state: MutableStateFlow<StateMachineEntity.State> = MutableStateFlow(StateMachineEntity.State.Idle)
    /**
     * Read-only view for observers. Being a StateFlow, it does not emit again when a new state
     * equals the current one.
     */
    val state: StateFlow<StateMachineEntity.State> = _state

    /**
     * Prepares the state machine to run. This is required before it can process side effects.
     */
    fun setup() {
        AxisLog.d("Setting up state machine")
        // A SupervisorJob keeps one failed side effect from cancelling the scope and its sibling
        // jobs. Each call builds a fresh scope, so calling setup after teardown gives side effects
        // a live scope again.
        ioScope = CoroutineScope(SupervisorJob() + ioDispatcher)
    }

    /**
     * Cancels the scope that runs the side effects.
     */
    fun teardown() {
        AxisLog.d("Stopping state machine")
        // Cancels every coroutine launched in the scope, including the initial-status lookup,
        // which no field tracks. The field keeps the cancelled scope until setup assigns a new
        // one.
        ioScope?.cancel()
    }

    /**
     * Make a transition.
     *
     * This will only allow transitions that make sense. See the kdoc on [ConfigurationStateMachine] for details on
     * the flow.
     */
    fun transition(event: StateMachineEntity.Event): Transition {
        // Read once, so every branch below decides from this snapshot. Side effect coroutines may
        // call transition again from IO threads while callers also call it.
        val currentState = _state.value

        // Outer switch on state, inner switch on event. Every event type is listed in each branch
        // with no else, so adding a state or event forces this when to be extended.
        val transition = when (currentState) {
            is StateMachineEntity.State.Idle -> {
                // From Idle only StartUseCase is accepted. Every other event returns Invalid and
                // leaves the state unchanged.
                when (event) {
                    is StateMachineEntity.Event.StartUseCase -> {
                        val newState = StateMachineEntity.State.FindingInitialState(event.resourceGroupArn)
                        // Entities are, in order, the old state, the event, the new state and any
                        // side effect started. This list is what the returned Transition carries
                        // and what gets logged.
                        val entities = listOf(
                            currentState,
                            event,
                            newState,
                            StateMachineEntity.SideEffect.FindInitialStatus,
                        )
                        // Without setup the state still moves to FindingInitialState, but no
                        // lookup runs, so nothing moves it on until another event is sent.
                        if (ioScope == null) {
                            AxisLog.w("Tried to execution a transition without a valid ioScope")
                        }
                        // Written before the launch so that the lookup's own transition call sees
                        // FindingInitialState and is accepted.
                        _state.value = newState
                        // Any exception in the lookup becomes an Error event, which from
                        // FindingInitialState leads back to Idle.
                        ioScope?.launch(
                            CoroutineExceptionHandler { _, throwable ->
                                AxisLog.e(
                                    text = "Unexpected exception thrown during initial status collect",
                                    t = throwable,
                                )
                                transition(StateMachineEntity.Event.Error(event.resourceGroupArn, throwable))
                            },
                        ) {
                            // Takes only the current value of the configuration state. Watching
                            // later progress is left to collectOngoingStatus.
                            val initialState = installationConfigurationState.state.first()
                            // Error, Ongoing and Success all count as found and are sorted further
                            // by the FindingInitialState branch. NoInstallation ends the lookup.
                            val newEvent = when (initialState) {
                                is InstallationConfigurationState.State.Error,
                                is InstallationConfigurationState.State.Ongoing,
                                is InstallationConfigurationState.State.Success,
                                -> StateMachineEntity.Event.FoundOngoingConfiguration(
                                    resourceGroupArn = event.resourceGroupArn,
                                    configurationState = initialState,
                                )

                                is InstallationConfigurationState.State.NoInstallation -> StateMachineEntity.Event.NoOngoingConfigurationFound
                            }
                            transition(newEvent)
                        }
                        // Returned right away. The lookup's result arrives later as a separate
                        // transition call.
                        Transition.Valid(entities)
                    }

                    is StateMachineEntity.Event.ConfigurationCompleted,
                    is StateMachineEntity.Event.FoundCloudConnectCandidates,
                    is StateMachineEntity.Event.FoundOngoingConfiguration,
                    is StateMachineEntity.Event.NoOngoingConfigurationFound,
                    is StateMachineEntity.Event.FoundNoCloudConnectCandidates,
                    is StateMachineEntity.Event.Error,
                    -> Transition.Invalid(listOf(currentState, event))
                }
            }

            is StateMachineEntity.State.FindingInitialState -> {
                // FindingInitialState accepts the lookup's results, ConfigurationCompleted and
                // Error. StartUseCase and the Cloud Connect results return Invalid.
                when (event) {
                    is StateMachineEntity.Event.NoOngoingConfigurationFound -> {
                        // Nothing to follow, so the machine goes back to Idle, where StartUseCase
                        // can begin the lookup again.
                        val newState = StateMachineEntity.State.Idle
                        val entities = listOf(
                            currentState,
                            event,
                            newState,
                        )
                        _state.value = newState
                        Transition.Valid(entities)
                    }

                    is StateMachineEntity.Event.ConfigurationCompleted -> {
                        // With no successful devices there is nothing to check for Cloud Connect,
                        // so the flow goes straight to Done. For example, successfulIds [] and
                        // unsuccessfulIds [a, b] give Done with unsuccessfulIds [a, b].
                        if (event.successfulIds.isEmpty()) {
                            val newState = StateMachineEntity.State.Done(
                                unsuccessfulIds = event.unsuccessfulIds,
                                resourceGroupArn = event.resourceGroupArn,
                            )
                            val entities = listOf(
                                currentState,
                                event,
                                newState,
                            )
                            _state.value = newState
                            Transition.Valid(entities)
                        } else {
                            // At least one device succeeded, so the succeeded ids become doneIds
                            // and a Cloud Connect search is started for them.
                            val newState = StateMachineEntity.State.LookingForCloudConnectCandidates(
                                unsuccessfulIds = event.unsuccessfulIds,
                                doneIds = event.successfulIds,
                                resourceGroupArn = currentState.resourceGroupArn,
                            )

                            val entities = listOf(
                                currentState,
                                event,
                                newState,
                                StateMachineEntity.SideEffect.FindCloudConnectCandidateStatus,
                            )

                            // State is set before findCloudConnectStatus so the search's events
                            // are checked against LookingForCloudConnectCandidates.
                            _state.value = newState

                            findCloudConnectStatus(
                                resourceGroupArn = event.resourceGroupArn,
                                successfulIds = event.successfulIds,
                                unsuccessfulIds = event.unsuccessfulIds,
                            )

                            Transition.Valid(entities)
                        }
                    }

                    is StateMachineEntity.Event.FoundOngoingConfiguration -> {
                        // The configuration state carried by the event picks the target. Because
                        // this also covers states the initial lookup found, an installation that
                        // already finished skips ConfigurationOngoing.
                        when (val configurationState = event.configurationState) {
                            is InstallationConfigurationState.State.NoInstallation -> {
                                val newState = StateMachineEntity.State.Idle
                                val entities = listOf(
                                    currentState,
                                    event,
                                    newState,
                                )
                                _state.value = newState
                                Transition.Valid(entities)
                            }

                            is InstallationConfigurationState.State.Error -> {
                                // Error with no successful ids ends in Done. With some successful
                                // ids, those still go through the Cloud Connect search: for
                                // example, successfulIds [a] and unsuccessfulIds [b] give doneIds
                                // [a] and unsuccessfulIds [b].
                                if (configurationState.successfulIds.isEmpty()) {
                                    val newState = StateMachineEntity.State.Done(
                                        unsuccessfulIds = configurationState.unsuccessfulIds,
                                        resourceGroupArn = event.resourceGroupArn,
                                    )
                                    val entities = listOf(
                                        currentState,
                                        event,
                                        newState,
                                    )
                                    _state.value = newState
                                    Transition.Valid(entities)
                                } else {
                                    val newState = StateMachineEntity.State.LookingForCloudConnectCandidates(
                                        unsuccessfulIds = configurationState.unsuccessfulIds,
                                        doneIds = configurationState.successfulIds,
                                        resourceGroupArn = currentState.resourceGroupArn,
                                    )
                                    val entities = listOf(
                                        currentState,
                                        event,
                                        newState,
                                        StateMachineEntity.SideEffect.FindCloudConnectCandidateStatus,
                                    )
                                    _state.value = newState

                                    findCloudConnectStatus(
                                        resourceGroupArn = event.resourceGroupArn,
                                        successfulIds = configurationState.successfulIds,
                                        unsuccessfulIds = configurationState.unsuccessfulIds,
                                    )
                                    Transition.Valid(entities)
                                }
                            }

                            is InstallationConfigurationState.State.Success -> {
                                // Success has no failed devices, so unsuccessfulIds is empty and
                                // every id in deviceIds becomes a done id to check for Cloud
                                // Connect.
                                val newState = StateMachineEntity.State.LookingForCloudConnectCandidates(
                                    unsuccessfulIds = emptyList(),
                                    doneIds = configurationState.deviceIds,
                                    resourceGroupArn = currentState.resourceGroupArn,
                                )
                                val entities = listOf(
                                    currentState,
                                    event,
                                    newState,
                                    StateMachineEntity.SideEffect.FindCloudConnectCandidateStatus,
                                )
                                _state.value = newState

                                findCloudConnectStatus(
                                    resourceGroupArn = event.resourceGroupArn,
                                    successfulIds = configurationState.deviceIds,
                                    unsuccessfulIds = emptyList(),
                                )

                                Transition.Valid(entities)
                            }

                            is InstallationConfigurationState.State.Ongoing -> {
                                // The in-progress configuration is stored in the new state and
                                // then watched by collectOngoingStatus until it reports
                                // completion.
                                val newState = StateMachineEntity.State.ConfigurationOngoing(
                                    installationConfigurationState = configurationState,
                                    resourceGroupArn = event.resourceGroupArn,
                                )
                                val entities = listOf(
                                    currentState,
                                    event,
                                    newState,
                                    StateMachineEntity.SideEffect.CollectConfigurationStatus,
                                )
                                _state.value = newState

                                // Started after the state write, so the collector's
                                // ConfigurationCompleted is accepted from ConfigurationOngoing.
                                collectOngoingStatus(event.resourceGroupArn)

                                Transition.Valid(entities)
                            }
                        }
                    }

                    is StateMachineEntity.Event.Error -> {
                        // Error, raised by a failed side effect, returns the machine to Idle so
                        // StartUseCase can be sent again.
                        val newState = StateMachineEntity.State.Idle
                        val transition = Transition.Valid(
                            listOf(
                                currentState,
                                event,
                                newState,
                            ),
                        )
                        _state.value = newState
                        transition
                    }

                    is StateMachineEntity.Event.FoundCloudConnectCandidates,
                    is StateMachineEntity.Event.StartUseCase,
                    is StateMachineEntity.Event.FoundNoCloudConnectCandidates,
                    -> Transition.Invalid(listOf(currentState, event))
                }
            }

            is StateMachineEntity.State.ConfigurationOngoing -> {
                // While ongoing, only ConfigurationCompleted and Error are accepted. The
                // collector's repeated Ongoing updates arrive as FoundOngoingConfiguration and
                // return Invalid, leaving the state as it is.
                when (event) {
                    is StateMachineEntity.Event.ConfigurationCompleted -> {
                        if (event.successfulIds.isEmpty()) {
                            val newState = StateMachineEntity.State.Done(
                                unsuccessfulIds = event.unsuccessfulIds,
                                resourceGroupArn = event.resourceGroupArn,
                            )
                            val entities = listOf(
                                currentState,
                                event,
                                newState,
                                StateMachineEntity.SideEffect.StopCollectingConfigurationStatus,
                            )
                            _state.value = newState

                            // Cancelled after the state write. When this runs inside the
                            // collector's own transition call, the collector stops at its next
                            // suspension point after this call returns.
                            collectConfigurationJob?.cancel()

                            Transition.Valid(entities)
                        } else {
                            // Here both side effects are reported: the configuration collector is
                            // stopped and the Cloud Connect search is started.
                            val newState = StateMachineEntity.State.LookingForCloudConnectCandidates(
                                unsuccessfulIds = event.unsuccessfulIds,
                                doneIds = event.successfulIds,
                                resourceGroupArn = event.resourceGroupArn,
                            )
                            val transition = Transition.Valid(
                                entities = listOf(
                                    currentState,
                                    event,
                                    newState,
                                    StateMachineEntity.SideEffect.StopCollectingConfigurationStatus,
                                    StateMachineEntity.SideEffect.FindCloudConnectCandidateStatus,
                                ),
                            )
                            _state.value = newState
                            collectConfigurationJob?.cancel()

                            findCloudConnectStatus(
                                resourceGroupArn = event.resourceGroupArn,
                                successfulIds = event.successfulIds,
                                unsuccessfulIds = event.unsuccessfulIds,
                            )
                            transition
                        }
                    }

                    is StateMachineEntity.Event.Error -> {
                        // Error returns to Idle, as it does from FindingInitialState.
                        val newState = StateMachineEntity.State.Idle
                        val transition = Transition.Valid(
                            listOf(
                                currentState,
                                event,
                                newState,
                            ),
                        )
                        _state.value = newState
                        transition
                    }

                    is StateMachineEntity.Event.StartUseCase,
                    is StateMachineEntity.Event.FoundCloudConnectCandidates,
                    is StateMachineEntity.Event.FoundOngoingConfiguration,
                    is StateMachineEntity.Event.NoOngoingConfigurationFound,
                    is StateMachineEntity.Event.FoundNoCloudConnectCandidates,
                    -> Transition.Invalid(listOf(currentState, event))
                }
            }

            is StateMachineEntity.State.LookingForCloudConnectCandidates -> {
                // Only the Cloud Connect search's results and Error are accepted here.
                when (event) {
                    is StateMachineEntity.Event.FoundCloudConnectCandidates -> {
                        // Carries the candidate ids as onboardableIds next to the done and failed
                        // ids. This state accepts no further events.
                        val newState = StateMachineEntity.State.CloudConnectOnboardingNeeded(
                            resourceGroupArn = event.resourceGroupArn,
                            unsuccessfulIds = event.unsuccessfulIds,
                            doneIds = event.doneIds,
                            onboardableIds = event.candidateIds,
                        )
                        val entities = listOf(
                            currentState,
                            event,
                            newState,
                            StateMachineEntity.SideEffect.StopCollectingCloudConnectCandidateStatus,
                        )
                        _state.value = newState
                        // Stops the search at its next suspension point. Any event it still sends
                        // returns Invalid from the new terminal state.
                        collectCloudConnectStatusJob?.cancel()
                        Transition.Valid(entities)
                    }

                    is StateMachineEntity.Event.FoundNoCloudConnectCandidates -> {
                        // No candidates means Done, keeping only the unsuccessful ids from the
                        // event.
                        val newState = StateMachineEntity.State.Done(
                            unsuccessfulIds = event.unsuccessfulIds,
                            resourceGroupArn = event.resourceGroupArn,
                        )
                        val transition = Transition.Valid(
                            entities = listOf(
                                currentState,
                                event,
                                newState,
                                StateMachineEntity.SideEffect.StopCollectingCloudConnectCandidateStatus,
                            ),
                        )
                        _state.value = newState
                        collectCloudConnectStatusJob?.cancel()
                        transition
                    }

                    is StateMachineEntity.Event.Error -> {
                        // A failed search still ends in Done rather than Idle, keeping the
                        // unsuccessful ids this state already holds.
                        val newState = StateMachineEntity.State.Done(
                            unsuccessfulIds = currentState.unsuccessfulIds,
                            resourceGroupArn = event.resourceGroupArn,
                        )
                        val transition = Transition.Valid(
                            listOf(
                                currentState,
                                event,
                                newState,
                            ),
                        )
                        _state.value = newState
                        transition
                    }

                    is StateMachineEntity.Event.StartUseCase,
                    is StateMachineEntity.Event.ConfigurationCompleted,
                    is StateMachineEntity.Event.NoOngoingConfigurationFound,
                    is StateMachineEntity.Event.FoundOngoingConfiguration,
                    -> Transition.Invalid(listOf(currentState, event))
                }
            }

            is StateMachineEntity.State.Done -> Transition.Invalid(listOf(currentState, event))
            is StateMachineEntity.State.CloudConnectOnboardingNeeded -> Transition.Invalid(listOf(currentState, event))
        }

        // Invalid transitions are logged only at verbose level. Valid ones get the short telemetry
        // form at debug and the full data class text at verbose.
        when (transition) {
            is Transition.Invalid -> AxisLog.v("Invalid transition: ${transition.telemetryValue()}")
            is Transition.Valid -> {
                AxisLog.d("Made the following transition: ${transition.telemetryValue()}")
                AxisLog.v("New transition made $transition")
            }
        }
        return transition
    }

    /**
     * Turns every configuration update into an event for as long as the machine stays in
     * ConfigurationOngoing, until a completed configuration cancels it.
     */
    private fun collectOngoingStatus(resourceGroupArn: ResourceGroupArn) {
        // Only one collector may run, so any previous one is cancelled before the field is
        // replaced.
        collectConfigurationJob?.cancel()
        if (ioScope == null) {
            AxisLog.w("Tried to collect ongoing status without a valid ioScope")
        }

        // Started lazily, then started explicitly below. That way collectConfigurationJob already
        // holds this job when the body first runs and a transition inside it cancels the field's
        // job.
        collectConfigurationJob = ioScope?.launch(
            CoroutineExceptionHandler { _, throwable ->
                AxisLog.e(
                    text = "Unexpected exception thrown during ongoing status collect",
                    t = throwable,
                )
                // Any exception in the collect becomes an Error event, which from
                // ConfigurationOngoing moves to Idle.
                transition(StateMachineEntity.Event.Error(resourceGroupArn, throwable))
            },
            start = CoroutineStart.LAZY,
        ) {
            installationConfigurationState.state.collect { configurationState ->
                when {
                    // NoInstallation and Ongoing map to the same events the initial lookup uses.
                    // From ConfigurationOngoing both return Invalid and are only logged.
                    configurationState is InstallationConfigurationState.State.NoInstallation -> {
                        transition(StateMachineEntity.Event.NoOngoingConfigurationFound)
                    }

                    configurationState is InstallationConfigurationState.State.Ongoing -> {
                        transition(
                            StateMachineEntity.Event.FoundOngoingConfiguration(
                                resourceGroupArn = resourceGroupArn,
                                configurationState = configurationState,
                            ),
                        )
                    }

                    // Error and Success both mean the installation finished. Error passes both id
                    // lists, while Success passes deviceIds as successful and no failures.
                    configurationState is InstallationConfigurationState.State.Error -> {
                        transition(
                            StateMachineEntity.Event.ConfigurationCompleted(
                                resourceGroupArn = resourceGroupArn,
                                unsuccessfulIds = configurationState.unsuccessfulIds,
                                successfulIds = configurationState.successfulIds,
                            ),
                        )
                    }

                    configurationState is InstallationConfigurationState.State.Success -> {
                        transition(
                            StateMachineEntity.Event.ConfigurationCompleted(
                                resourceGroupArn = resourceGroupArn,
                                unsuccessfulIds = emptyList(),
                                successfulIds = configurationState.deviceIds,
                            ),
                        )
                    }
                }
            }
        }
        // Starts the job only after the assignment above.
        collectConfigurationJob?.start()
    }

    /**
     * Decides whether any successfully installed device should be offered Cloud Connect onboarding
     * and reports the answer as events. It sends one event per status emission, so it can send
     * several if the status keeps changing.
     */
    private fun findCloudConnectStatus(
        resourceGroupArn: ResourceGroupArn,
        successfulIds: List<String>,
        unsuccessfulIds: List<String>,
    ) {
        if (ioScope == null) {
            AxisLog.w("Tried to find cloud connect status without a valid ioScope")
        }
        // Only one search runs at a time, so any previous one is cancelled first.
        collectCloudConnectStatusJob?.cancel()
        // Started lazily for the same reason as in collectOngoingStatus: the field must point at
        // this job before its events cancel it.
        collectCloudConnectStatusJob = ioScope?.launch(
            CoroutineExceptionHandler { _, throwable ->
                AxisLog.e(
                    text = "Unexpected exception thrown during cloud connect status collect",
                    t = throwable,
                )
                // Errors here lead to Done from LookingForCloudConnectCandidates.
                transition(StateMachineEntity.Event.Error(resourceGroupArn, throwable))
            },
            start = CoroutineStart.LAZY,
        ) {
            // Takes only the first availability value. If Cloud Connect is unavailable, no status
            // is read at all.
            val isCloudConnectAvailable = cloudConnectInstallationAvailability.isCloudConnectInstallationAvailable().first()

            if (!isCloudConnectAvailable) {
                AxisLog.d("Cloud connect is not available, transitioning to no cloud connect candidates found")
                transition(
                    StateMachineEntity.Event.FoundNoCloudConnectCandidates(
                        resourceGroupArn = resourceGroupArn,
                        successfulIds = successfulIds,
                        unsuccessfulIds = unsuccessfulIds,
                    ),
                )
                return@launch
            }

            // Status items without data are dropped. Each remaining status is mapped to exactly
            // one event and sent.
            cloudConnectInstallationStatusPublisher.status
                .map { it.data }
                .filterNotNull()
                .collect { cloudConnectStatus ->
                    val newEvent = when (cloudConnectStatus) {
                        is OnboardingGroupStatus.ReadyToOnboard -> {
                            // doneIds are the successful ids not offered for onboarding, in the
                            // order of successfulIds. For example, successfulIds [a, b, c] and
                            // candidate ids [b] give doneIds [a, c].
                            val candidates = cloudConnectStatus.candidates.map { it.id }
                            val doneIds = successfulIds - candidates.toSet()
                            StateMachineEntity.Event.FoundCloudConnectCandidates(
                                resourceGroupArn = resourceGroupArn,
                                candidateIds = candidates,
                                unsuccessfulIds = unsuccessfulIds,
                                doneIds = doneIds,
                            )
                        }

                        is OnboardingGroupStatus.Failed -> {
                            // After a failed onboarding, the failed ids are offered again as
                            // candidates.
                            val candidates = cloudConnectStatus.failedCandidateIds
                            val doneIds = successfulIds - candidates.toSet()
                            StateMachineEntity.Event.FoundCloudConnectCandidates(
                                resourceGroupArn = resourceGroupArn,
                                candidateIds = candidates,
                                unsuccessfulIds = unsuccessfulIds,
                                doneIds = doneIds,
                            )
                        }

                        is OnboardingGroupStatus.Ongoing -> {
                            // While onboarding runs, both ongoing and failed ids count as
                            // candidates. For example, ongoing [a], failed [b] and successful [a,
                            // b, c] give candidates [a, b] and doneIds [c].
                            val candidates = cloudConnectStatus.ongoingCandidateIds + cloudConnectStatus.failedCandidateIds
                            val doneIds = successfulIds - candidates.toSet()
                            StateMachineEntity.Event.FoundCloudConnectCandidates(
                                resourceGroupArn = resourceGroupArn,
                                candidateIds = candidates,
                                unsuccessfulIds = unsuccessfulIds,
                                doneIds = doneIds,
                            )
                        }

                        is OnboardingGroupStatus.NoSupportedCandidates,
                        is OnboardingGroupStatus.Successful,
                        -> {
                            // Both "no supported candidates" and a finished onboarding end the
                            // search without candidates, keeping the ids passed in.
                            StateMachineEntity.Event.FoundNoCloudConnectCandidates(
                                resourceGroupArn = resourceGroupArn,
                                successfulIds = successfulIds,
                                unsuccessfulIds = unsuccessfulIds,
                            )
                        }
                    }
                    // After the first accepted event the machine is in a terminal state, so later
                    // emissions return Invalid.
                    transition(newEvent)
                }
        }
        collectCloudConnectStatusJob?.start()
    }

    /**
     * This method may be used to force a set state with no checks performed. This will not trigger any side effects.
     */
    fun setState(state: StateMachineEntity.State) {
        // Skips the transition table and logging, and neither starts nor cancels any job.
        // Collectors already running keep sending events, which are checked against the forced
        // state.
        this._state.value = state
    }

    /**
     * Result of transition. Valid means the state changed; Invalid means it did not.
     */
    sealed interface Transition {
        fun telemetryValue(): String

        data class Valid(override val entities: List<StateMachineEntity>) : Transition {
            override fun telemetryValue(): String {
                // Formats as Transition.Valid(...) with each entity's own telemetry value,
                // separated by commas.
                return "Transition.Valid(${entities.joinToString(", ") { it.telemetryValue() }})"
            }
        }

        data class Invalid(override val entities: List<StateMachineEntity>) : Transition {
            override fun telemetryValue(): String {
                // Same format as Valid, prefixed with Transition.Invalid.
                return "Transition.Invalid(${entities.joinToString(", ") { it.telemetryValue() }})"
            }
        }

        /**
         * Entities in order: current state and event, then for Valid also the new state followed
         * by any side effects started or stopped.
         */
        val entities: List<StateMachineEntity>
    }
}
