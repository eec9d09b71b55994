/*
 * Exposes the invitation count as a number badge by mapping the repository's state flow to
 * NumberBadge values, which are delivered as LiveData.
 */
package com.dortedex.companion.navigation.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.dortedex.companion.badges.Badge
import com.dortedex.companion.badges.BadgeModel
import com.dortedex.companion.badges.NumberBadge
import com.dortedex.companion.navigation.usersettings.invitations.InvitationRepository

import kotlinx.coroutines.flow.map

class MoreBadgeModel(
    private val invitationRepository: InvitationRepository
) : BadgeModel {

    /**
     * The getter builds a new LiveData on every access, so each read of badge starts its own
     * collection of the repository flow.
     */
    override val badge: LiveData<Badge> get() = invitationRepository.state.map { value ->
        val count = when (value) {
            is InvitationRepository.InvitationsState.Loading,
            is InvitationRepository.InvitationsState.Error -> 0
            is InvitationRepository.InvitationsState.Success -> value.invitations.size
        }

        NumberBadge(count)
    }.asLiveData()
}
