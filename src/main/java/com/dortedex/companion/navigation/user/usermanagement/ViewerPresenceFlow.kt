/*
 * Wraps a user-list resource flow so that each collect call collects the source again through a
 * fresh ViewerPresenceCollector, emitting one viewer-presence Boolean per upstream resource.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ViewerPresenceFlow(
    private val source: Flow<NetworkResource<List<CompanionUser>>>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(ViewerPresenceCollector(collector))
}
