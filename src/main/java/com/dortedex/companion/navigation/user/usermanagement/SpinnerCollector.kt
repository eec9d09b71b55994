/*
 * Converts each user-list resource into a Boolean that tells whether the loading spinner should be
 * visible.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.model.valueobject.NetworkResource

import kotlinx.coroutines.flow.FlowCollector

class SpinnerCollector(
    val collector: FlowCollector<Boolean>
) : FlowCollector<NetworkResource<List<CompanionUser>>> {

    /**
     * For example, Loading(emptyList()) gives true, Loading with one user gives false, and Error
     * gives false whatever its data. The when has no else branch, so a new NetworkResource subtype
     * will not compile until it gets a branch here.
     */
    override suspend fun emit(networkResource: NetworkResource<List<CompanionUser>>) {
        // The spinner shows only while loading with no users available yet.
        val showSpinner = when (networkResource) {
            is NetworkResource.Success, is NetworkResource.Error -> false
            is NetworkResource.Loading -> networkResource.data.isNullOrEmpty()
        }
        collector.emit(showSpinner)
    }
}
