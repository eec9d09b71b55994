/*
 * Derives the invitations badge state from the invitation repository's state flow. The badge is
 * shown only when a successful load holds at least one invitation.
 */
package com.dortedex.companion.navigation.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dortedex.appcomposables.navigation.moretab.InvitationsBadgeViewModelInterface
import com.dortedex.companion.navigation.usersettings.invitations.InvitationRepository

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class InvitationBadgeViewModel(
    invitationsRepository: InvitationRepository,
) : ViewModel(), InvitationsBadgeViewModelInterface {

    /**
     * Loading and Error both hide the badge, so an earlier count is not kept during a reload or
     * after a failure.
     */
    override val state: StateFlow<InvitationsBadgeViewModelInterface.State> = invitationsRepository.state.map { value ->
        when (value) {
            is InvitationRepository.InvitationsState.Loading,
            is InvitationRepository.InvitationsState.Error -> InvitationsBadgeViewModelInterface.State.NotVisible
            is InvitationRepository.InvitationsState.Success -> {
                val count = value.invitations.size
                // A size is never negative, so this only catches the empty list: 3 invitations
                // give Visible(3), 0 give NotVisible.
                if (count <= 0) {
                    InvitationsBadgeViewModelInterface.State.NotVisible
                } else {
                    InvitationsBadgeViewModelInterface.State.Visible(count)
                }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, InvitationsBadgeViewModelInterface.State.NotVisible)
}
