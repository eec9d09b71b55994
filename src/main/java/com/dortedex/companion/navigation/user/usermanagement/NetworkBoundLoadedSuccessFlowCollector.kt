/*
 * Wraps each received user list unchanged in a NetworkResource.Success and forwards it downstream,
 * so one upstream emission yields exactly one downstream emission.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkBoundLoadedSuccessFlowCollector(
    private val collector: FlowCollector<NetworkResource.Success<List<CompanionUser>>>,
) : FlowCollector<List<CompanionUser>> {
    override suspend fun emit(value: List<CompanionUser>) {
        collector.emit(
            NetworkResource.Success(
                value
            )
        )
    }
}
