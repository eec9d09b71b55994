/*
 * Wraps the repository's user-list flow so that every collection goes through
 * NetworkStateCollector, which logs each resource and copies its users before downstream sees
 * them.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NetworkStateFlow(
    private val source: Flow<NetworkResource<List<CompanionUser>>>
) : Flow<NetworkResource<List<CompanionUser>>> {

    override suspend fun collect(collector: FlowCollector<NetworkResource<List<CompanionUser>>>) =
        source.collect(NetworkStateCollector(collector))
}
