package com.dortedex.appcomposables.usersettings.invites

import com.dortedex.compose.UiString

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface InvitationsScreenViewModelInterface {
    val uiState: StateFlow<UiState>

    /** One-shot user-visible messages. */
    val event: SharedFlow<UiString>

    /**
     * Reply to a single invitation. [invitation] is the invitation replied to; [reply] is the
     * user's [Interaction.Reply] choice.
     */
    fun onInvitationReply(invitation: UiInvitation, reply: Interaction.Reply)

    /**
     * Reply to every pending invitation with [reply].
     */
    fun onReplyAll(reply: Interaction.Reply)

    fun refreshInvitations()

    /**
     * Sealed, so an exhaustive when must handle Loading, Success and Error.
     */
    sealed interface UiState {
        object Loading : UiState
        class Success(val invitations: List<UiInvitation>) : UiState
        // Carries an Int message, unlike event, which emits UiString values.
        class Error(val displayMessage: Int) : UiState
    }
}
