/*
 * Wraps a flow of companion user lists so that each list is re-emitted as a NetworkResource.Error
 * carrying the failed fetch's error value. Collection is handed to NetworkBoundErrorFlowCollector,
 * which does the per-list wrapping, and nothing runs until a collector subscribes.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkBoundErrorFlow(
    private val upstream: Flow<List<CompanionUser>>,
    private val result: IOResult<ResponseError, List<SiteUsersFetcherService.SiteUser>>,
) : Flow<NetworkResource.Error<List<CompanionUser>>> {
    override suspend fun collect(collector: FlowCollector<NetworkResource.Error<List<CompanionUser>>>) {
        upstream.collect(
            NetworkBoundErrorFlowCollector(
                collector,
                result,
            )
        )
    }
}
