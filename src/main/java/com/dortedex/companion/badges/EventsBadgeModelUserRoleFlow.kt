/*
 * Wraps a nullable user-role flow so that each collect call starts a new upstream collection whose
 * values pass through an EventsBadgeModelUserRoleCollector.
 */
package com.dortedex.companion.badges

import com.dortedex.companion.connectapi.UserRole
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventsBadgeModelUserRoleFlow(private val upstream: Flow<UserRole?>) : Flow<UserRole?> {
    override suspend fun collect(collector: FlowCollector<UserRole?>) {
        val userRoleCollector = EventsBadgeModelUserRoleCollector<UserRole?>(collector)
        upstream.collect(userRoleCollector)
    }
}
