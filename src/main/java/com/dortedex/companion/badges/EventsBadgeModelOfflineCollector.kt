/*
 * Maps each offline-mode state from the upstream to a Boolean, true only for the Offline state,
 * and passes it downstream.
 */
package com.dortedex.companion.badges

import com.dortedex.companion.offline.OfflineManager
import kotlinx.coroutines.flow.FlowCollector

class EventsBadgeModelOfflineCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val isOffline = (value as OfflineManager.OfflineModeState) is OfflineManager.OfflineModeState.Offline
        collector.emit(isOffline)
    }
}
