/*
 * Re-emits each user list from the upstream flow as a NetworkResource.Success, with the wrapping
 * done by NetworkBoundLoadedSuccessFlowCollector on collection. Its emissions match those of
 * NetworkBoundSuccessFlow.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkBoundLoadedSuccessFlow(
    private val upstream: Flow<List<CompanionUser>>,
) : Flow<NetworkResource.Success<List<CompanionUser>>> {
    override suspend fun collect(collector: FlowCollector<NetworkResource.Success<List<CompanionUser>>>) {
        upstream.collect(
            NetworkBoundLoadedSuccessFlowCollector(
                collector,
            )
        )
    }
}
