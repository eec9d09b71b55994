/*
 * Publishes cellular reachability as a StateFlow, using the shared ConnectivityObserver machinery
 * with the cellular transport and switching it on and off with the app's background state. The
 * single lazy instance subscribes to BackgroundLiveData on first access. Going to the background
 * unregisters the network callback. Returning to the foreground registers it again and re-checks
 * the active network.
 */
package com.dortedex.companion.utilities.connectivity

import com.dortedex.companion.BackgroundLiveData
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CellularStateObserver private constructor(
    private val isInBackground: BackgroundLiveData = BackgroundLiveData
) : ConnectivityObserver(NetworkFoundation.CellularTransport) {

    /**
     * Reads Connected until the first callback or enable() check says otherwise.
     */
    private val _state = MutableStateFlow<CellularState>(CellularState.Connected)

    val state: StateFlow<CellularState>
        get() = _state

    override fun onAvailable() {
        AxisLog.d("=== Cellular connection established ===")
        _state.value = CellularState.Connected
    }

    override fun onLost() {
        AxisLog.d("=== Cellular connection lost ===")
        _state.value = CellularState.NoConnection
    }

    private fun init() {
        isInBackground.observeForever { inBackground ->
            if (inBackground) {
                AxisLog.d("Disabling cellular state observer.")
                disable()
            } else {
                AxisLog.d("Enabling cellular state observer.")
                enable()
            }
        }
    }

    companion object {
        val instance: CellularStateObserver by lazy {
            CellularStateObserver().apply { init() }
        }
    }

}
