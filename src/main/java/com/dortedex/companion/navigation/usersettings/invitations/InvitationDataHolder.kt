package com.dortedex.companion.navigation.usersettings.invitations

import androidx.lifecycle.ViewModel

/**
 * Keeps the invitation repository and the snackbar and sheet state machine that reads it for the
 * activity's lifetime, so the badges, the snackbar and the sheet share one invitation list.
 */
class InvitationDataHolder(
    val repository: InvitationRepository = InvitationRepository(),
) : ViewModel() {

    internal val mainInvitationStateMachine = MainInvitationStateMachine(repository = repository)
}
