/*
 * Wraps a user-list resource flow so that each collect call collects the source again through a
 * fresh UserListCollector, emitting a plain, non-null user list per upstream resource.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserListFlow(
    private val source: Flow<NetworkResource<List<CompanionUser>>>
) : Flow<List<CompanionUser>> {

    override suspend fun collect(collector: FlowCollector<List<CompanionUser>>) =
        source.collect(UserListCollector(collector))
}
