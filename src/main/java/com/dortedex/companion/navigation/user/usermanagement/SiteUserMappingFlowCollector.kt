/*
 * Converts each list of site users into companion users, keeping id, email and pending status and
 * reducing the user's accesses to one displayed role.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser
import kotlinx.coroutines.flow.FlowCollector

internal class SiteUserMappingFlowCollector(
    private val collector: FlowCollector<List<CompanionUser>>,
    private val repository: SiteUsersRepository,
) : FlowCollector<List<SiteUsersFetcherService.SiteUser>> {
    /**
     * min() throws NoSuchElementException when a user has no accesses, so every stored user needs
     * at least one; Access.Unknown maps to UNKNOWN and is compared like any other role.
     */
    override suspend fun emit(value: List<SiteUsersFetcherService.SiteUser>) {
        // Order and count of users are kept, and a missing name becomes an empty string.
        collector.emit(
            value.map { siteUser ->
                CompanionUser(
                    siteUser.id,
                    siteUser.email,
                    siteUser.name ?: "",
                    siteUser.isPending,
                    // The lowest role in enum order among the user's accesses is shown.
                    siteUser.accesses.map { access ->
                        with(repository) { access.toUserRole() }
                    }.min()
                )
            }
        )
    }
}
