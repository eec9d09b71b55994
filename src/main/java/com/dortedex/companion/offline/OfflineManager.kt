/*
 * Holds the app-wide offline mode in one shared instance. Its StateFlow starts as Online and
 * changes only through the two methods. Observers collect offlineState, while isOffline gives a
 * synchronous read.
 */
package com.dortedex.companion.offline

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OfflineManager private constructor() {
    private val _offlineState = MutableStateFlow<OfflineModeState>(OfflineModeState.Online)
    val offlineState: StateFlow<OfflineModeState> = _offlineState

    val isOffline: Boolean
        get() = _offlineState.value is OfflineModeState.Offline

    fun leaveOfflineMode() {
        // StateFlow skips values equal to its current one, so calling this while already Online
        // emits nothing.
        _offlineState.value = OfflineModeState.Online
    }

    fun activateOfflineMode() {
        _offlineState.value = OfflineModeState.Offline
    }

    sealed class OfflineModeState {
        object Offline : OfflineModeState()
        object Online : OfflineModeState()
    }

    companion object {
        /**
         * The instance is created on the first instance() call. The default lazy mode is
         * synchronized, so all threads get the same object.
         */
        private val offlineManager by lazy { OfflineManager() }
        fun instance(): OfflineManager {
            return offlineManager
        }
    }
}
