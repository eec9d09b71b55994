/*
 * Adapts a flow of stored site users into a flow of companion users. It passes the repository to
 * SiteUserMappingFlowCollector so the per-user conversion can use its access-to-role mapping.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SiteUserMappingFlow(
    private val upstream: Flow<List<SiteUsersFetcherService.SiteUser>>,
    private val repository: SiteUsersRepository,
) : Flow<List<CompanionUser>> {
    override suspend fun collect(collector: FlowCollector<List<CompanionUser>>) {
        upstream.collect(
            SiteUserMappingFlowCollector(
                collector,
                repository,
            )
        )
    }
}
