/*
 * Collects the invitation state machine's navigateToInvitations flow into
 * InvitationNavigationCollector until the calling coroutine is cancelled; the activity runs it
 * only while STARTED.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.usersettings.invitations.InvitationDataHolder

class InvitationNavigationCollection(
    private val invitationDataHolder: InvitationDataHolder,
    private val activity: NavigationWrapperActivity
) {
    suspend fun collect() {
        invitationDataHolder.mainInvitationStateMachine.navigateToInvitations.collect(
            InvitationNavigationCollector(activity)
        )
    }
}
