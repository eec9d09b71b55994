/*
 * Reports whether a user-list resource holds at least one user whose role is UserRole.OPERATOR,
 * sending one Boolean downstream per resource.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource

import kotlinx.coroutines.flow.FlowCollector

class OperatorPresenceCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<NetworkResource<List<CompanionUser>>> {

    /**
     * Null data and an empty list both give false, so a Loading(emptyList()) resource emits false.
     */
    override suspend fun emit(value: NetworkResource<List<CompanionUser>>) =
        collector.emit(value.data?.any { it.role == UserRole.OPERATOR } == true)
}
