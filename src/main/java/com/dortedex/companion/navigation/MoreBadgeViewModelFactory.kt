/*
 * Builds a new MoreBadgeViewModel on each call, backed by a new MoreBadgeModel over the repository
 * of the InvitationDataHolder given at construction, read at call time.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.more.MoreBadgeModel
import com.dortedex.companion.navigation.more.MoreBadgeViewModel
import com.dortedex.companion.navigation.usersettings.invitations.InvitationDataHolder

internal class MoreBadgeViewModelFactory(
    private val invitationsDataHolder: InvitationDataHolder
) : Function0<MoreBadgeViewModel> {
    override fun invoke(): MoreBadgeViewModel = MoreBadgeViewModel(
        MoreBadgeModel(invitationsDataHolder.repository)
    )
}
