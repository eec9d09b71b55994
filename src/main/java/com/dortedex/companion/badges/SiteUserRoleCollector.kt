package com.dortedex.companion.badges

import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.connectapi.UserRole
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted current site to the user role of its folder, or [UserRole.UNKNOWN] when there is none,
 * and forwards it downstream.
 * @param[T] The type of the flow forwarded downstream.
 * @param[downstream] The downstream collector to forward the result to.
 * */
class SiteUserRoleCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Every upstream value must be a CurrentSite; a missing folder or role forwards
        // UserRole.UNKNOWN.
        val userRole = (value as CurrentSiteManager.CurrentSite)
            .folder?.userRole ?: UserRole.UNKNOWN

        // The cast is unchecked, so T must accept a UserRole or the failure surfaces downstream.
        downstream.emit(userRole as T)
    }
}
