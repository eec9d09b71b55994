/*
 * Drives the arm/disarm screen for the current site by merging two sources of UI state: the state
 * flow passed in, mapped to a network status plus UI state, and a local state that arm and disarm
 * requests set while they run and after they finish. Arm and disarm read the current site from an
 * eagerly collected StateFlow, call the repository, log an analytics event and write the outcome
 * to the local state. The screen title and a periodically refreshed last-updated text also follow
 * the current site.
 */
package com.dortedex.companion.armdisarm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.dortedex.appcomposables.armdisarm.ArmDisarmUIState
import com.dortedex.appcomposables.armdisarm.ArmDisarmViewModelInterface
import com.dortedex.appcomposables.armdisarm.ArmDisarmViewModelInterface.NetworkState
import com.dortedex.appcomposables.armdisarm.ArmDisarmViewModelInterface.UIState
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.CurrentSiteManager.CurrentSite
import com.dortedex.companion.utilities.time.TimeAppearance
import com.dortedex.compose.UiString
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.seconds

class ArmDisarmViewModel(
    currentSiteLiveData: LiveData<CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData,
    private val state: Flow<NetworkResource<ArmDisarmState?>>,
    private val repository: ArmDisarmRepository = ArmDisarmRepository(),
    internal val armDisarmSyncTimeDataStore: ArmDisarmSyncTimeDataStore = ArmDisarmSyncTimeDataStore.instance,
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance(),
) : ViewModel(), ArmDisarmViewModelInterface {

    /**
     * Eagerly started so that currentSite.value is already filled when onArm or onDisarm runs; it
     * stays null until the LiveData first delivers a site.
     */
    private val currentSite = currentSiteLiveData.asFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )

    /**
     * Written only by setState; its initial Loading value is also emitted into uiState when
     * collection starts.
     */
    private val userInteractionState = MutableStateFlow(
        UIState(
            networkState = ArmDisarmViewModelInterface.NetworkState.Loading,
            armDisarmUIState = null
        )
    )

    private val userInteractionStateWithTimeStamp = userInteractionState.map {
        AxisLog.d("New userinteraction, attaching timestamp")
        UIStateWithTimestamp(
            uiState = it,
            timestamp = System.currentTimeMillis()
        )
    }

    /**
     * Turns each resource into a UIState, where the kind of resource picks the network status and
     * its data, if any, becomes the arm/disarm UI state. It is kept as an eager StateFlow so
     * setState can read the latest value without suspending.
     */
    private val repositoryState: StateFlow<UIStateWithTimestamp> = state
        .map { resource ->
            resource.map {
                resource.data?.toUIState()
            }
        }
        .map {
            UIStateWithTimestamp(
                uiState = UIState(
                    networkState = when (it) {
                        is NetworkResource.Loading -> NetworkState.Loading
                        is NetworkResource.Success -> NetworkState.Success
                        is NetworkResource.Error -> NetworkState.Error
                    },
                    armDisarmUIState = it.data
                ),
                timestamp = System.currentTimeMillis()
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            UIStateWithTimestamp(
                uiState = UIState(
                    networkState = ArmDisarmViewModelInterface.NetworkState.Loading,
                    armDisarmUIState = null
                ),
                timestamp = null
            )
        )

    /**
     * Interleaves both sources in the order they emit, without comparing timestamps, so whichever
     * emits last is what the UI shows. For example, a state-flow update that arrives after a
     * successful arm replaces the local Success state.
     */
    override val uiState: Flow<UIState> = merge(
            userInteractionStateWithTimeStamp,
            repositoryState
        )
        .map {
            it.uiState
        }

    override val title = currentSite.map {
        // Emits nothing until a site with a folder name is known.
        it?.folder?.name
    }.filterNotNull()

    // Re-reads the last sync time of the current site every 10 seconds
    override val lastUpdatedTime: Flow<UiString> = currentSite.transformLatest {
        // transformLatest cancels the polling loop whenever the current site changes, so only the
        // newest site is polled.
        emitAll(
            flow {
                while (true) {
                    // A null id is emitted too; it becomes a null time below, which filterNotNull
                    // drops.
                    emit(it?.folder?.id)
                    // Each tick restarts the inner read for the same site, so the formatted text
                    // is rebuilt every 10 seconds even when the stored value has not changed.
                    delay(10.seconds)
                }
            }
                .transformLatest { siteId ->
                    emitAll(siteId?.let(armDisarmSyncTimeDataStore::getLastArmDisarmSyncTimeForSite) ?: flowOf(null))
                }
                .filterNotNull()
                .map(TimeAppearance::minuteGranularityWithNowSupport)
        )
    }


    override fun onArm() {
        AxisLog.d("User is attempting to arm the current site.")
        // Launched in viewModelScope, so the request is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            setState(ArmDisarmState.Armed)
        }
    }

    override fun onDisarm() {
        AxisLog.d("User is attempting to disarm the current site.")
        viewModelScope.launch {
            setState(ArmDisarmState.Disarmed)
        }
    }

    private suspend fun setState(state: ArmDisarmState.SettableState) {
        // Without a current site the call does nothing: no state changes and no event is logged.
        val siteId = currentSite.value?.folder?.id ?: return
        // Read before the request so the success event can report how long ago the last sync
        // happened.
        val lastUpdateTime = armDisarmSyncTimeDataStore.getLastArmDisarmSyncTimeForSite(siteId).first()
        // Keeps the last arm state from the state flow, so the UI still shows it while loading and
        // after an error.
        val previousUIState = repositoryState.value.uiState.armDisarmUIState

        val newUserInteractionState = UIState(
            networkState = ArmDisarmViewModelInterface.NetworkState.Loading,
            armDisarmUIState = previousUIState,
        )
        AxisLog.d("Setting new interaction state: $newUserInteractionState")
        // Shows Loading at once, before the network call suspends.
        userInteractionState.value = newUserInteractionState

        // Each branch logs its event and yields the final UIState, which is then written to the
        // local state.
        when (
            val result = when (state) {
                is ArmDisarmState.Armed -> repository.arm(siteId)
                is ArmDisarmState.Disarmed -> repository.disarm(siteId)
            }
        ) {
            is IOResult.Error -> {
                analyticsManager.logEvent(
                    ToggleArmDisarmEvent.error(
                        toState = state,
                        error = result.value
                    )
                )
                // On error the previous arm state stays visible, with an Error status.
                UIState(
                    networkState = ArmDisarmViewModelInterface.NetworkState.Error,
                    armDisarmUIState = previousUIState,
                )
            }

            is IOResult.Success -> {
                analyticsManager.logEvent(ToggleArmDisarmEvent.success(state, lastUpdateTime))
                // On success the requested state is shown right away, without waiting for the
                // state flow to report it.
                UIState(
                    networkState = ArmDisarmViewModelInterface.NetworkState.Success,
                    armDisarmUIState = state.toUIState()
                )
            }
        }.let {
            userInteractionState.value = it
        }
    }

    private fun ArmDisarmState.toUIState(): ArmDisarmUIState = when (this) {
        is ArmDisarmState.Unavailable -> ArmDisarmUIState.Unavailable
        is ArmDisarmState.Disarmed -> ArmDisarmUIState.Disarmed
        is ArmDisarmState.Armed -> ArmDisarmUIState.Armed
        is ArmDisarmState.Both -> ArmDisarmUIState.Both
    }

    private data class UIStateWithTimestamp(
        val uiState: UIState,
        val timestamp: Long?
    )
}
