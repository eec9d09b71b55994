/*
 * Unwraps each user-list resource into its plain list, whatever its Loading, Success or Error
 * state.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource

import kotlinx.coroutines.flow.FlowCollector

class UserListCollector(
    private val collector: FlowCollector<List<CompanionUser>>
) : FlowCollector<NetworkResource<List<CompanionUser>>> {

    /**
     * Null data becomes an empty list, so downstream never receives null.
     */
    override suspend fun emit(value: NetworkResource<List<CompanionUser>>) =
        collector.emit(value.data ?: emptyList())
}
