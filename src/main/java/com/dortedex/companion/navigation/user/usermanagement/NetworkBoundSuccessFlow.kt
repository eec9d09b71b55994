/*
 * Relays each user list read back from storage as a NetworkResource.Success; SiteUsersRepository
 * uses it after a successful fetch has been saved. The wrapping is delegated to
 * NetworkBoundSuccessFlowCollector when a collector subscribes.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkBoundSuccessFlow(
    private val upstream: Flow<List<CompanionUser>>,
) : Flow<NetworkResource.Success<List<CompanionUser>>> {
    override suspend fun collect(collector: FlowCollector<NetworkResource.Success<List<CompanionUser>>>) {
        upstream.collect(
            NetworkBoundSuccessFlowCollector(
                collector,
            )
        )
    }
}
