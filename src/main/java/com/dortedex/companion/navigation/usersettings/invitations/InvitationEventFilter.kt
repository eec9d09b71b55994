package com.dortedex.companion.navigation.usersettings.invitations

/**
 * Error and Loading states yield an empty list, so nothing counts as new until a Success arrives.
 */
internal class InvitationEventFilter {

    // Keeps only the invitations whose ids are not yet marked as known
    suspend operator fun invoke(
        state: InvitationRepository.InvitationsState,
        knownInvitationIds: List<String>
    ): List<Invitation> = when (state) {
        is InvitationRepository.InvitationsState.Success -> state.invitations.filter {
            !knownInvitationIds.contains(it.invitationId.value)
        }
        is InvitationRepository.InvitationsState.Error, is InvitationRepository.InvitationsState.Loading -> emptyList()
    }
}
