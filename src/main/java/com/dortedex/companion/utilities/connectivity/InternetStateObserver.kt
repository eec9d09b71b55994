/*
 * Tracks device internet reachability by collecting a poller's flow only while isInBackground
 * reports false, and republishes it as InternetState values. The shared instance is built lazily,
 * and its init() registers a forever observer: false starts a polling job and true cancels it.
 * Each reading from the poller logs a connected or disconnected analytics event (none for
 * Undetermined) and is then stored in _pollerState. The state flow maps that stored value, drops
 * consecutive repeats and logs each real change.
 */
package com.dortedex.companion.utilities.connectivity

import com.dortedex.companion.BackgroundLiveData
import com.dortedex.companion.utilities.connectivity.InternetPoller.PollerReachability
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Observer providing a state of the device internet connectivity.
 *
 * @see [InternetState]
 */
class InternetStateObserver private constructor(
    private val isInBackground: BackgroundLiveData = BackgroundLiveData,
    private val poller: InternetPoller = InternetPoller(),
) {
    /**
     * SupervisorJob stops one failed child from cancelling the scope, so later startPolling calls
     * can still launch; Dispatchers.Main runs the collection and _pollerState writes on the main
     * thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Null until the first foreground emission; stopPolling cancels whichever job was stored here
     * last.
     */
    private var pollerJob: Job? = null

    /**
     * Starts as Undetermined so collectors of state get a value before the poller first reports.
     */
    internal val _pollerState: MutableStateFlow<PollerReachability> =
        MutableStateFlow(PollerReachability.Undetermined)

    /**
     * Getter providing an access to a reactive flow containing the latest internet connectivity state existing.
     */
    val state: Flow<InternetState> =
        _pollerState
            .map { it.toInternetState() }
            .distinctUntilChanged()
            .map {
                // This map sits after distinctUntilChanged, so it logs only real changes; for
                // example, Connected, Connected, Disconnected produces two log lines.
                AxisLog.d("Internet state change, determined to be: ${it.name}")
                it
            }

    /**
     * Starts observing [isInBackground] to stop the [poller] while in background and restart it in foreground.
     */
    internal fun init() {
        // observeForever takes no lifecycle owner, so this observer stays registered for the life
        // of the shared instance and reacts to every background change.
        isInBackground.observeForever() {
            if (it) {
                AxisLog.d("Disabling internet state observer.")
                stopPolling()
            } else {
                AxisLog.d("Enabling internet state observer.")
                startPolling()
            }
        }
    }

    /**
     * Subscribes to the [poller] and begins the use of [InternetPoller.startPolling].
     */
    private fun startPolling() {
        // collect suspends for as long as the poller flow runs, so the job ends only when the flow
        // completes or stopPolling cancels it.
        pollerJob =
            scope.launch {
                poller.startPolling().collect { reachability ->
                    AxisLog.d("Poller reported new status: ${reachability::class.java.name}")

                    val event: AnalyticsEvent? =
                        when (reachability) {
                            is PollerReachability.Connected -> {
                                InternetConnectedEvent.get(
                                    ConnectivitySource.Polling
                                )
                            }
                            is PollerReachability.Disconnected -> {
                                InternetDisconnectedEvent.get(
                                    ConnectivitySource.Polling
                                )
                            }

                            is PollerReachability.Undetermined -> {
                                null
                            }
                        }

                    // The analytics event is logged before the state update, tagged with Polling
                    // as its source.
                    event?.let { DataAnalyticsManager.instance.logEvent(it) }

                    _pollerState.value = reachability
                }
            }
    }

    /**
     * Ends the polling by cancelling [pollerJob].
     */
    private fun stopPolling() {
        // _pollerState keeps its last value after cancelling, so state keeps reporting that value
        // while in background.
        pollerJob?.cancel()
    }

    /**
     * Companion object that holds the shared instance of [InternetStateObserver].
     */
    companion object {
        /**
         * lazy defers construction and init() to the first read of instance; its default
         * synchronized mode runs init() once.
         */
        private val observer: InternetStateObserver by lazy {
            InternetStateObserver().apply { init() }
        }

        /**
         * Getter providing a public access to an instance of [InternetStateObserver].
         */
        val instance: InternetStateObserver get() = observer
    }
}

/**
 * Maps each reachability kind to one state; Disconnected becomes NoConnection.
 */
internal fun PollerReachability.toInternetState(): InternetState {
    return when (this) {
        is PollerReachability.Undetermined -> InternetState.Undetermined
        is PollerReachability.Connected -> InternetState.Connected
        is PollerReachability.Disconnected -> InternetState.NoConnection
    }
}
