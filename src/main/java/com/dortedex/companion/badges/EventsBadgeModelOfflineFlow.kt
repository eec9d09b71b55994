/*
 * Turns a flow of offline-mode states into a Boolean flow by running each upstream collection
 * through an EventsBadgeModelOfflineCollector, so the Boolean is true while offline.
 */
package com.dortedex.companion.badges

import com.dortedex.companion.offline.OfflineManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventsBadgeModelOfflineFlow(private val upstream: Flow<OfflineManager.OfflineModeState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val userRoleCollector = EventsBadgeModelOfflineCollector<OfflineManager.OfflineModeState>(collector)
        upstream.collect(userRoleCollector)
    }
}
