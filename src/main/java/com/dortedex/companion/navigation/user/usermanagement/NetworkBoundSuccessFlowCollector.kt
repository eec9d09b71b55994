/*
 * Emits each incoming companion user list downstream inside a NetworkResource.Success, without
 * filtering or changing it, and suspends until the downstream collector has taken it.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkBoundSuccessFlowCollector(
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
