/*
 * Creates an InvitationBadgeViewModel on each invocation from the repository of the injected
 * invitation data holder. The repository is read at call time, not when the factory is
 * constructed.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.more.InvitationBadgeViewModel
import com.dortedex.companion.navigation.usersettings.invitations.InvitationDataHolder

private class InvitationBadgeViewModelFactory(
    private val invitationsDataHolder: InvitationDataHolder
) : () -> InvitationBadgeViewModel {
    override fun invoke(): InvitationBadgeViewModel {
        return InvitationBadgeViewModel(invitationsDataHolder.repository)
    }
}
