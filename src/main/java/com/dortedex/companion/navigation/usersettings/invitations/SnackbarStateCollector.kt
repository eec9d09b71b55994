/*
 * Turns each invitation event into a snackbar state and emits it to the wrapped downstream
 * collector, one emission per event. A received single invitation or multiple invitations show a
 * low-priority snackbar, a failed or successful accept shows a high-priority one, and expanded
 * events or null hide it. Every visible snackbar is indefinite, and its dismiss sends Dismissed to
 * the machine. All but the success snackbar also have an action that sends ExpandedViewButton, set
 * up with the invitation, the error or the count. Message text is resolved from a context only
 * when the snackbarData lambda is invoked.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import androidx.compose.material3.SnackbarDuration
import com.dortedex.companion.R
import com.dortedex.companion.navigation.snackbar.AxisSnackbarVisuals
import com.dortedex.companion.navigation.snackbar.SnackbarStateProvider
import com.dortedex.companion.navigation.snackbar.snackbarData
import kotlinx.coroutines.flow.FlowCollector

/**
 * The delegate is a FlowCollector lambda that captures the constructor's collector and machine.
 * The when yields one state per event, and let forwards it with emit, so this collector suspends
 * while the downstream collector handles each state.
 */
internal class SnackbarStateCollector(
    private val collector: FlowCollector<SnackbarStateProvider.State>,
    private val machine: MainInvitationStateMachine,
) : FlowCollector<MainInvitationStateMachine.InvitationEvent?> by FlowCollector({ event ->
    when (event) {
        is MainInvitationStateMachine.InvitationEvent.ReceivedSingleInvitation ->
            SnackbarStateProvider.State.Visible(
                SnackbarStateProvider.State.Visible.Priority.LOW,
                snackbarData { context ->
                    AxisSnackbarVisuals(
                        message = context.getString(R.string.navigation_userSettings_invitations_snackbar_singleInvitation_message),
                        duration = SnackbarDuration.Indefinite,
                        action = { machine.transition(MainInvitationStateMachine.InvitationMachineAction.ExpandedViewButton.apply { invitation = event.invitation }) },
                        dismiss = { machine.transition(MainInvitationStateMachine.InvitationMachineAction.Dismissed) },
                    )
                }
            )
        is MainInvitationStateMachine.InvitationEvent.FailedToAcceptInvitation ->
            SnackbarStateProvider.State.Visible(
                SnackbarStateProvider.State.Visible.Priority.HIGH,
                snackbarData { context ->
                    AxisSnackbarVisuals(
                        message = context.getString(event.error.localizedTextId),
                        duration = SnackbarDuration.Indefinite,
                        action = { machine.transition(MainInvitationStateMachine.InvitationMachineAction.ExpandedViewButton.apply { error = event.error }) },
                        dismiss = { machine.transition(MainInvitationStateMachine.InvitationMachineAction.Dismissed) },
                    )
                }
            )
        // This case is matched by value rather than with is, so MultipleInvitations is one object.
        // Its action passes the event's currentInvitationCount, which is read when the button is
        // pressed.
        MainInvitationStateMachine.InvitationEvent.MultipleInvitations ->
            SnackbarStateProvider.State.Visible(
                SnackbarStateProvider.State.Visible.Priority.LOW,
                snackbarData { context ->
                    AxisSnackbarVisuals(
                        message = context.getString(R.string.navigation_userSettings_invitations_snackbar_multipleInvitations_message),
                        duration = SnackbarDuration.Indefinite,
                        action = { machine.transition(MainInvitationStateMachine.InvitationMachineAction.ExpandedViewButton.apply { invitationsCount = event.currentInvitationCount }) },
                        dismiss = { machine.transition(MainInvitationStateMachine.InvitationMachineAction.Dismissed) },
                    )
                }
            )
        is MainInvitationStateMachine.InvitationEvent.SuccessfulAcceptInvitation ->
            SnackbarStateProvider.State.Visible(
                SnackbarStateProvider.State.Visible.Priority.HIGH,
                snackbarData { context ->
                    AxisSnackbarVisuals(
                        message = context.getString(R.string.navigation_userSettings_invitations_snackbar_acceptSuccessful_message, event.invitation.resource),
                        duration = SnackbarDuration.Indefinite,
                        dismiss = { machine.transition(MainInvitationStateMachine.InvitationMachineAction.Dismissed) },
                    )
                }
            )
        is MainInvitationStateMachine.InvitationEvent.ExpandedSingleInvitation,
        is MainInvitationStateMachine.InvitationEvent.ExpandedFailedToAcceptInvitation,
        null
        -> SnackbarStateProvider.State.Hidden
    }.let { collector.emit(it) }
})
