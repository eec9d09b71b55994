/*
 * Wraps a user-list resource flow so that each collection runs it through a fresh
 * SpinnerCollector, emitting one spinner-visibility Boolean per upstream resource.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpinnerFlow(
    val source: Flow<NetworkResource<List<CompanionUser>>>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(SpinnerCollector(collector))
}
