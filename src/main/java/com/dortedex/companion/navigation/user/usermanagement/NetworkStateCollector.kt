/*
 * Logs each user-list resource, then forwards it downstream with its users replaced by new
 * CompanionUser objects built by CopyUsers.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.NetworkResource

import kotlinx.coroutines.flow.FlowCollector

class NetworkStateCollector(
    private val collector: FlowCollector<NetworkResource<List<CompanionUser>>>
) : FlowCollector<NetworkResource<List<CompanionUser>>> {

    override suspend fun emit(value: NetworkResource<List<CompanionUser>>) {
        AxisLog.d("New user management state: $value, with data ${value.data}")
        // Downstream receives the copies made by CopyUsers, not the CompanionUser instances that
        // came from upstream.
        val resource = value.map(CopyUsers)
        collector.emit(resource)
    }
}
