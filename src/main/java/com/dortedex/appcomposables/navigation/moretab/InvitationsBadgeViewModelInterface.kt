/*
 * Exposes the invitations badge as a flow, either hidden or visible with a pending-invitation
 * count.
 */
package com.dortedex.appcomposables.navigation.moretab

import kotlinx.coroutines.flow.StateFlow

interface InvitationsBadgeViewModelInterface {

    val state: StateFlow<State>

    sealed interface State {
        class Visible(val numberOfPendingInvitations: Int) : State
        object NotVisible : State
    }
}
