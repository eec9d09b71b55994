/*
 * Drives an invitations screen: it turns the repository's remote invitation state into a sorted
 * list for the UI and lets the user accept or decline one invitation or all unhandled ones. Local
 * reply progress lives in interactionsState, whose entries override remote copies with the same id
 * when uiState is combined. Changing that list is how a reply shows as sending, done or reverted.
 * Results are logged as analytics events built by replyAllEvent and replyEvent, successful replies
 * drop ids from the known-invitations store, and failures surface as one-off messages on event.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortedex.appcomposables.usersettings.invites.Interaction
import com.dortedex.appcomposables.usersettings.invites.InvitationsScreenViewModelInterface
import com.dortedex.appcomposables.usersettings.invites.InvitationsScreenViewModelInterface.UiState
import com.dortedex.appcomposables.usersettings.invites.UiInvitation
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.compose.UiString
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.dortedex.companion.navigation.user.Access

/**
 * Default arguments take the data store, analytics manager and resources from the application
 * context, so callers such as tests can pass their own.
 */
internal class InvitationsViewModel(
    private val invitationRepository: InvitationRepository,
    private val knownInvitationsDataStore: KnownInvitationsDataStore = KnownInvitationsDataStore(CompanionApplication.context),
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance(),
    private val resources: Resources = CompanionApplication.context.resources,
) : ViewModel(), InvitationsScreenViewModelInterface {

    /**
     * Holds the invitations the user has acted on, each with its current Interaction; an id here
     * hides the remote invitation with that id in uiState. It starts empty, so the first Success
     * shows the remote list as it is.
     */
    private val interactionsState = MutableStateFlow(emptyList<UiInvitation>())

    /**
     * With no replay or buffer, a message emitted while nothing collects is lost rather than kept
     * for a later collector.
     */
    private val _event = MutableSharedFlow<UiString>()

    override val event: SharedFlow<UiString> = _event

    /**
     * Recomputed whenever either the repository state or interactionsState changes. Lazily starts
     * the upstream at the first collector and keeps it for the life of viewModelScope; until then
     * value reads Loading, which the reply handlers treat as a logged no-op.
     */
    override val uiState: StateFlow<UiState> = combine(
        invitationRepository.state,
        interactionsState,
    ) { remoteState, interactionsState ->
        when (remoteState) {
            is InvitationRepository.InvitationsState.Error -> {
                // Every repository error maps to the same default message; no error detail reaches
                // the UI.
                UiState.Error(displayMessage = R.string.default_error_msg)
            }

            InvitationRepository.InvitationsState.Loading -> {
                UiState.Loading
            }

            is InvitationRepository.InvitationsState.Success -> {
                // Runs on every Success emission, including ones caused only by interactionsState
                // changes, so the known ids are written to the store again each time.
                val remoteInvitations = remoteState.invitations
                // Store every fetched invitation id as known, then add only the invitations that are not
                // already tracked in the interactions state.
                knownInvitationsDataStore.addInvitationIdsAsKnown(remoteInvitations.map { it.invitationId.value })
                // Example: remote ids A, B and C arrive while interactionsState holds B as
                // SendingReply; newInvitations is A and C with Interaction.None, so B appears
                // once, with its local interaction. Tracked entries missing from the remote list
                // stay shown.
                val currentlyKnownIds = interactionsState.map { it.id }
                val newInvitations = remoteInvitations
                    .filter { !currentlyKnownIds.contains(it.invitationId.value) }
                    .map { it.toUiInvitation(Interaction.None) }
                val mergedList = interactionsState + newInvitations
                // Sorting compares the text form of createdAt, so the order follows that string's
                // character order, not the value itself.
                val uiInvitations = mergedList.sortedBy { it.createdAt.toString() }
                UiState.Success(invitations = uiInvitations)
            }
        }.also {
            AxisLog.d("New invitation state: $it")
        }
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = UiState.Loading,
        )

    /**
     * Does nothing but log unless uiState is Success. The coroutine first appends a SendingReply
     * copy to interactionsState, which hides the remote copy; on success every tracked entry with
     * that id switches to the reply, and on failure they are removed so the remote copy returns
     * with Interaction.None.
     */
    override fun onInvitationReply(invitation: UiInvitation, reply: Interaction.Reply) {
        AxisLog.d("User performed $reply on the $invitation")
        val currentState = uiState.value
        if (currentState is UiState.Loading) {
            AxisLog.e("User performed the $reply while in loading state.")
        } else if (currentState is UiState.Error) {
            AxisLog.e("User performed the $reply while in error state.")
        } else if (currentState is UiState.Success) {
            viewModelScope.launch {
                // Done before the network call so the sending state is visible while the request
                // is in flight.
                interactionsState.value += invitation.withInteraction(Interaction.SendingReply)
                val replyResult = when (reply) {
                    Interaction.Reply.Accept -> invitationRepository.acceptInvitation(InvitationId(invitation.id))
                    Interaction.Reply.Decline -> invitationRepository.declineInvitation(InvitationId(invitation.id))
                }
                // Logged for both outcomes, before interactionsState is updated.
                analyticsManager.logEvent(replyEvent(invitation, reply, replyResult))
                if (replyResult is IOResult.Success) {
                    AxisLog.d("Successfully replied $reply to the invitation $invitation")
                    // Only a successful reply removes the id from the known store; a failed one
                    // leaves it known.
                    knownInvitationsDataStore.removeInvitationId(invitation.id)
                    interactionsState.value =
                        interactionsState.value.map { invitationInteraction ->
                            if (invitationInteraction.id == invitation.id) {
                                invitationInteraction.withInteraction(reply)
                            } else {
                                invitationInteraction
                            }
                        }
                } else if (replyResult is IOResult.Error) {
                    AxisLog.e("Failed to reply $reply to the invitation $invitation")
                    interactionsState.value =
                        interactionsState.value.filter { it.id != invitation.id }
                    // The message names the site when the invitation has one, otherwise the
                    // organisation.
                    val errorEvent = if (invitation.siteName != null) {
                        UiString.Resource(
                            R.string.invitation_list_respond_for_site_error_message, invitation.siteName,
                        )
                    } else {
                        UiString.Resource(
                            R.string.invitation_list_respond_error_message, invitation.organisationName,
                        )
                    }
                    _event.emit(errorEvent)
                }
            }
        }
    }

    /**
     * Same gating as onInvitationReply. Acts on every invitation in the current Success list whose
     * interaction is None, so ones already sending or replied are skipped; an empty selection is
     * still passed to the repository.
     */
    override fun onReplyAll(reply: Interaction.Reply) {
        AxisLog.d("User performed reply all $reply")
        val currentState = uiState.value
        if (currentState is UiState.Error) {
            AxisLog.e("User performed the $reply while in error state.")
        } else if (currentState is UiState.Loading) {
            AxisLog.e("User performed the $reply while in loading state.")
        } else if (currentState is UiState.Success) {
            viewModelScope.launch {
                val idsOfUnhandledInvitations = currentState.invitations
                    .filter { it.interaction is Interaction.None }
                interactionsState.value += idsOfUnhandledInvitations.map {
                    it.withInteraction(Interaction.SendingReply)
                }
                val replyResult = when (reply) {
                    Interaction.Reply.Accept -> invitationRepository.acceptInvitations(
                        idsOfUnhandledInvitations.map { InvitationId(it.id) },
                    )

                    Interaction.Reply.Decline -> invitationRepository.declineInvitations(
                        idsOfUnhandledInvitations.map { InvitationId(it.id) },
                    )
                }
                // The count sent is the number attempted, taken before the result is known.
                analyticsManager.logEvent(replyAllEvent(idsOfUnhandledInvitations.size, reply, replyResult))
                when (replyResult) {
                    is IOResult.Error -> {
                        val error = replyResult.value
                        when (error) {
                            is InvitationRepository.ReplySeveralError.IllegalState -> {
                                AxisLog.e("Tried to reply but it failed due to: ${error.message}")
                                // IllegalState is treated as nothing sent: all attempted entries
                                // are dropped, so each returns as its remote copy with
                                // Interaction.None.
                                interactionsState.value = interactionsState.value
                                    .filter { tracked -> idsOfUnhandledInvitations.none { it.id == tracked.id } }
                            }
                            is InvitationRepository.ReplySeveralError.Request -> {
                                // Example: A, B and C were attempted and only A succeeded; the new
                                // list drops the SendingReply entries for A, B and C and adds A
                                // with the reply, so B and C show again from the remote list. The
                                // known-invitations store is not changed on this path.
                                val successfullyRepliedIdList = error.successfulReplies.map { it.invitationId.value }
                                val successfullyRepliedInvitations = interactionsState.value
                                    .filter { successfullyRepliedIdList.contains(it.id) }
                                // On a partial failure only the successful replies are marked as replied.
                                // Failed invitations fall back to their remote copy with Interaction.None,
                                // while every other tracked entry is kept.
                                interactionsState.value = interactionsState.value.filter { tracked ->
                                    !successfullyRepliedIdList.contains(tracked.id) &&
                                        idsOfUnhandledInvitations.none { it.id == tracked.id }
                                } + successfullyRepliedInvitations.map { it.withInteraction(reply) }
                                // Joined for the log only; the user sees a single generic message.
                                val failedReplies = error.failedReplies.joinToString { it.error.toString() }
                                AxisLog.e("Failed to perform $reply to all remaining invitations, errors encountered: $failedReplies")
                            }
                        }
                        // Both error kinds end in the same generic message.
                        _event.emit(UiString.Resource(R.string.app_d_error_message))
                    }

                    is IOResult.Success -> {
                        // Only ids the repository reports as replied are removed from the store
                        // and marked; other tracked entries keep their interaction.
                        val invitationIds = replyResult.value.map { it.invitationId.value }
                        knownInvitationsDataStore.removeInvitationIds(invitationIds)
                        val successfullyRespondedIds = interactionsState.value
                            .map { if (invitationIds.contains(it.id)) it.withInteraction(reply) else it }
                        AxisLog.d("Successfully replied $reply to all invitations")
                        interactionsState.value = successfullyRespondedIds
                    }
                }
            }
        }
    }

    /**
     * Only asks the repository to reload; the result arrives through invitationRepository.state
     * and so through uiState.
     */
    override fun refreshInvitations() {
        viewModelScope.launch {
            invitationRepository.refreshInvitations()
        }
    }

    /**
     * IllegalState counts everything attempted as failed with none succeeded; Request reports the
     * repository's own counts, so 2 successes and 1 failure give error(2, 1, message of that
     * failure). The message comes from the failure whose error is greatest by its natural
     * ordering, or "No errors found" when failedReplies is empty. On success the count is the size
     * of the returned list, not numberOfInvitationsRepliedTo.
     */
    internal fun replyAllEvent(numberOfInvitationsRepliedTo: Int, reply: Interaction.Reply, result: IOResult<InvitationRepository.ReplySeveralError, List<InvitationReplierService.SuccessfulReply>>): AnalyticsEvent =
        when (result) {
            is IOResult.Error -> {
                val error = result.value
                when (reply) {
                    Interaction.Reply.Accept -> when (error) {
                        is InvitationRepository.ReplySeveralError.IllegalState ->
                            AcceptAllInvitationsEvent.error(0, numberOfInvitationsRepliedTo, error.message)
                        is InvitationRepository.ReplySeveralError.Request ->
                            AcceptAllInvitationsEvent.error(
                                error.successfulReplies.size,
                                error.failedReplies.size,
                                error.failedReplies.maxByOrNull { it.error }?.error?.telemetryMessage() ?: "No errors found",
                            )
                    }

                    Interaction.Reply.Decline -> when (error) {
                        is InvitationRepository.ReplySeveralError.IllegalState ->
                            DeclineAllInvitationsEvent.error(0, numberOfInvitationsRepliedTo, error.message)
                        is InvitationRepository.ReplySeveralError.Request ->
                            DeclineAllInvitationsEvent.error(
                                error.successfulReplies.size,
                                error.failedReplies.size,
                                error.failedReplies.maxByOrNull { it.error }?.error?.telemetryMessage() ?: "No errors found",
                            )
                    }
                }
            }
            is IOResult.Success -> when (reply) {
                Interaction.Reply.Accept -> AcceptAllInvitationsEvent.success(numberOfInvitations = result.value.size)
                Interaction.Reply.Decline -> DeclineAllInvitationsEvent.success(numberOfInvitations = result.value.size)
            }
        }
}

/**
 * Builds the analytics event describing the outcome of replying to an invitation from the list.
 */
internal fun replyEvent(
    invitation: UiInvitation,
    reply: Interaction.Reply,
    result: IOResult<InvitationRepository.ReplyError, InvitationReplierService.SuccessfulReply>
): AnalyticsEvent = when (result) {
    is IOResult.Error -> when (reply) {
        // Only the accept events record ReplySource.List; decline events take just the message.
        Interaction.Reply.Accept -> when (val error = result.value) {
            is InvitationRepository.ReplyError.IllegalState ->
                AcceptInvitationEvent.error(error.message, ReplySource.List)

            is InvitationRepository.ReplyError.Request ->
                AcceptInvitationEvent.error(error.error.telemetryMessage(), ReplySource.List)
        }

        Interaction.Reply.Decline -> when (val error = result.value) {
            is InvitationRepository.ReplyError.IllegalState ->
                DeclineInvitationEvent.error(error.message)

            is InvitationRepository.ReplyError.Request ->
                DeclineInvitationEvent.error(error.error.telemetryMessage())
        }
    }

    is IOResult.Success -> when (reply) {
        // Accept success records only the creation time, while decline success receives the whole
        // invitation.
        Interaction.Reply.Accept -> AcceptInvitationEvent.success(invitation.createdAt, ReplySource.List)
        Interaction.Reply.Decline -> DeclineInvitationEvent.success(invitation)
    }
}

/**
 * Returns a copy and leaves the receiver unchanged, so interactionsState is always given new
 * values instead of mutated ones.
 */
internal fun UiInvitation.withInteraction(interaction: Interaction): UiInvitation =
    copy(interaction = interaction)

/**
 * Only AcsEdgeInvitation fills the site and role slots; OtherInvitation passes null for both,
 * which makes onInvitationReply's error message name the organisation.
 */
internal fun Invitation.toUiInvitation(interaction: Interaction): UiInvitation = when (this) {
    is Invitation.AcsEdgeInvitation -> {
        // Unknown access levels are shown without a role
        val roleRes = when (access) {
            Access.Admin -> R.string.user_role_administrator
            Access.Operator -> R.string.user_role_operator
            Access.Viewer -> R.string.user_role_viewer
            is Access.Unknown -> null
        }
        UiInvitation(
            invitationId.value,
            UiString.Raw(organisationName),
            UiString.Raw(senderEmail),
            createdAt,
            UiString.Raw(siteName),
            roleRes?.let { UiString.Resource(it) },
            interaction
        )
    }

    is Invitation.OtherInvitation -> UiInvitation(
        invitationId.value,
        UiString.Raw(organisationName),
        UiString.Raw(senderEmail),
        createdAt,
        null,
        null,
        interaction
    )
}
