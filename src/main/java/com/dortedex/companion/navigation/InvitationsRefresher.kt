/*
 * A suspending task that asks the given holder's repository to refresh invitations once. It
 * finishes when refreshInvitations returns.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.usersettings.invitations.InvitationDataHolder

import kotlinx.coroutines.CoroutineScope

internal class InvitationsRefresher(
    private val invitationsDataHolder: InvitationDataHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        invitationsDataHolder.repository.refreshInvitations()
    }
}
