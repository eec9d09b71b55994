/*
 * Keeps a process-wide StateFlow of Wi-Fi connectivity, set to Connected by the onAvailable
 * override and to NoConnection by the onLost override. A single lazily created instance registers
 * a permanent observer on BackgroundLiveData when it is first accessed. That observer calls
 * disable() whenever BackgroundLiveData emits true and enable() whenever it emits false.
 */
package com.dortedex.companion.utilities.connectivity

import com.dortedex.companion.BackgroundLiveData
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class WifiStateObserver private constructor(
    private val isInBackground: BackgroundLiveData = BackgroundLiveData
) : ConnectivityObserver(NetworkFoundation.WifiTransport) {
    companion object {
        /**
         * init() runs only inside this lazy block, so the background observer is registered once
         * for the whole process.
         */
        private val observer: WifiStateObserver by lazy {
            WifiStateObserver()
                .also {
                    it.init()
                }
        }

        fun getInstance() = observer
    }

    /**
     * Starts as NoConnection until onAvailable reports a connection; callers read it through the
     * read-only state view.
     */
    private val _state: MutableStateFlow<WifiState> = MutableStateFlow(WifiState.NoConnection)
    val state: StateFlow<WifiState> = _state

    override fun onAvailable() {
        AxisLog.d("=== WIFI connection established ===")
        _state.value = WifiState.Connected
    }

    override fun onLost() {
        AxisLog.d("=== WIFI connection lost ===")
        _state.value = WifiState.NoConnection
    }

    private fun init() {
        isInBackground.observeForever { isBackground ->
            if (isBackground) {
                AxisLog.d("Disabling wifi state observer.")
                disable()
            } else {
                AxisLog.d("Enabling wifi state observer.")
                enable()
            }
        }
    }
}
