/*
 * Takes a ResponseError directly instead of an IOResult, so it can report failures that arrived as
 * thrown exceptions. Each upstream user list is re-emitted as a NetworkResource.Error through
 * NetworkBoundErrorResponseFlowCollector.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkBoundErrorResponseFlow(
    private val upstream: Flow<List<CompanionUser>>,
    private val error: ResponseError,
) : Flow<NetworkResource.Error<List<CompanionUser>>> {
    override suspend fun collect(collector: FlowCollector<NetworkResource.Error<List<CompanionUser>>>) {
        upstream.collect(
            NetworkBoundErrorResponseFlowCollector(
                collector,
                error,
            )
        )
    }
}
