package com.dortedex.companion.badges

import com.dortedex.companion.offline.OfflineManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns a flow that emits information about if we are offline or not.
 */
class EdgeEventOfflineFlow(
    private val source: Flow<OfflineManager.OfflineModeState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            // Every state that is not Offline maps to false. Consecutive equal values are still
            // emitted.
            collector.emit(it is OfflineManager.OfflineModeState.Offline)
        }
    }
}
