/*
 * Turns each incoming user list into a NetworkResource.Error holding the fixed error given at
 * construction. Every list emitted upstream reaches the downstream collector with that same error.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkBoundErrorResponseFlowCollector(
    private val collector: FlowCollector<NetworkResource.Error<List<CompanionUser>>>,
    private val error: ResponseError,
) : FlowCollector<List<CompanionUser>> {
    override suspend fun emit(value: List<CompanionUser>) {
        collector.emit(
            NetworkResource.Error(
                error,
                value
            )
        )
    }
}
