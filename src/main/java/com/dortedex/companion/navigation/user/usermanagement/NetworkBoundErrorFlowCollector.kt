/*
 * Receives each user list from the upstream flow and emits it downstream as a
 * NetworkResource.Error, paired with the error value held in the stored IOResult.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.flow.FlowCollector

/**
 * The cast in emit requires result to be an IOResult.Error; SiteUsersRepository builds this
 * collector's flow only in the Error branch of a fetch.
 */
internal class NetworkBoundErrorFlowCollector(
    private val collector: FlowCollector<NetworkResource.Error<List<CompanionUser>>>,
    private val result: IOResult<ResponseError, List<SiteUsersFetcherService.SiteUser>>,
) : FlowCollector<List<CompanionUser>> {
    override suspend fun emit(value: List<CompanionUser>) {
        collector.emit(
            NetworkResource.Error(
                (result as IOResult.Error).value,
                value
            )
        )
    }
}
