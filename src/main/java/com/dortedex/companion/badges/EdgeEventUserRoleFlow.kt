package com.dortedex.companion.badges

import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.connectapi.UserRole

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow extracts the user role from the current site.
 * If the folder is null, it assumes that the user role is UNKNOWN.
 */
class EdgeEventUserRoleFlow(
    private val source: Flow<CurrentSiteManager.CurrentSite>,
) : Flow<UserRole> {
    /**
     * Emits one role per upstream site, in order, and does not filter out repeats, so collectors
     * may see the same role twice.
     */
    override suspend fun collect(collector: FlowCollector<UserRole>) {
        source.collect {
            val folder = it.folder
            val userRole = folder?.userRole ?: UserRole.UNKNOWN
            collector.emit(userRole)
        }
    }
}
