/*
 * Keeps one observable snapshot of the user's pending invitations and changes it as fetches and
 * replies finish. refreshInvitations publishes Loading, fetches on the IO dispatcher, logs an
 * analytics event, then publishes Success or Error. The single and bulk accept and decline calls
 * run only while the state is Success. They send replies through the replier service and remove
 * each invitation that was answered without error from the current list, using an atomic update. A
 * refresh must therefore end in Success before any reply call; otherwise the call returns
 * IllegalState and sends no request.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.companion.ServiceFactory
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Manages invitation state and interactions with VMS API.
 *
 * Fetches pending invitations from the invitation client,
 * and sends replies through the invitation replier service.
 */
class InvitationRepository(
    private val invitationClient: VmsApiInvitationService = VmsApiInvitationService(),
    private val invitationReplierService: InvitationReplierService = ServiceFactory.getInvitationReplierService(),
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.instance,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Loading is both the initial value and the first value that every refresh publishes; Success
     * and Error hold the outcome of the latest fetch.
     */
    sealed interface InvitationsState {
        object Loading : InvitationsState
        class Success(val invitations: List<Invitation>) : InvitationsState
        class Error(val reason: ResponseError) : InvitationsState
    }

    sealed interface ReplyError {
        class Request(val error: ResponseError) : ReplyError
        class IllegalState(val message: String) : ReplyError
    }

    sealed interface ReplySeveralError {
        /**
         * A bulk reply is not all-or-nothing, so this error carries the replies that went through
         * next to those that failed.
         */
        data class Request(
            val successfulReplies: List<InvitationReplierService.SuccessfulReply>,
            val failedReplies: List<InvitationReplierService.FailedReply>,
        ) : ReplySeveralError
        class IllegalState(val message: String) : ReplySeveralError
    }

    private val _invitationsState = MutableStateFlow<InvitationsState>(InvitationsState.Loading)
    /**
     * Read-only view of the same flow, so collectors see every change made by the refresh and
     * reply methods.
     */
    val state = _invitationsState as StateFlow<InvitationsState>

    suspend fun refreshInvitations() {
        // Listeners see Loading for the whole fetch, even if a list was shown before; a failed
        // fetch replaces any earlier list with Error.
        _invitationsState.value = InvitationsState.Loading

        val result = withContext(ioDispatcher) {
            invitationClient.getUsersPendingInvitations()
        }

        // The event is logged before the state changes and is built from the raw result.
        analyticsManager.logEvent(
            when (result) {
                is IOResult.Error -> FetchUsersInvitationsEvent.error(result.value)
                is IOResult.Success -> FetchUsersInvitationsEvent.success(result.value)
            }
        )

        _invitationsState.value =
            when (result) {
                is IOResult.Success -> InvitationsState.Success(result.value)
                is IOResult.Error -> InvitationsState.Error(result.value)
            }
    }

    suspend fun acceptInvitation(invitationId: InvitationId): IOResult<ReplyError, InvitationReplierService.SuccessfulReply> {
        // This reads only a snapshot; the state can change while the request is in flight, which
        // is why the removal below checks it again.
        val currentState = _invitationsState.value
        if (currentState !is InvitationsState.Success) {
            return IOResult.Error(ReplyError.IllegalState("Tried to accept invitations in state: $currentState"))
        }

        // Unlike refresh and bulk replies, this call is not moved to ioDispatcher, so it runs in
        // the caller's context.
        val replyResult = invitationReplierService.replyToInvitation(
            InvitationReplierService.Reply.Accept(invitationId),
        )

        if (replyResult is IOResult.Success) {
            // The list is rebuilt from the state re-read after the request, not from the earlier
            // snapshot.
            _invitationsState.update { state ->
                if (state is InvitationsState.Success) {
                    // Drops every entry with this id; if the id is absent, the list stays the
                    // same. Example: [a, b] with b accepted becomes [a].
                    InvitationsState.Success(state.invitations.filter { it.invitationId != invitationId })
                } else {
                    // If a refresh started in the meantime and the state is now Loading or Error,
                    // the removal is skipped.
                    state
                }
            }
        }

        // Only the error field of the failed reply is passed on, wrapped as ReplyError.Request.
        return when (replyResult) {
            is IOResult.Error -> IOResult.Error(ReplyError.Request(replyResult.value.error))
            is IOResult.Success -> IOResult.Success(replyResult.value)
        }
    }

    /**
     * Same steps as acceptInvitation, sending a Decline reply instead.
     */
    suspend fun declineInvitation(invitationId: InvitationId): IOResult<ReplyError, InvitationReplierService.SuccessfulReply> {
        val currentState = _invitationsState.value
        if (currentState !is InvitationsState.Success) {
            return IOResult.Error(ReplyError.IllegalState("Tried to decline invitations in state: $currentState"))
        }

        val replyResult = invitationReplierService.replyToInvitation(
            InvitationReplierService.Reply.Decline(invitationId),
        )

        if (replyResult is IOResult.Success) {
            _invitationsState.update { state ->
                if (state is InvitationsState.Success) {
                    InvitationsState.Success(state.invitations.filter { it.invitationId != invitationId })
                } else {
                    state
                }
            }
        }

        return when (replyResult) {
            is IOResult.Error -> IOResult.Error(ReplyError.Request(replyResult.value.error))
            is IOResult.Success -> IOResult.Success(replyResult.value)
        }
    }

    suspend fun acceptInvitations(invitationIds: List<InvitationId>): IOResult<ReplySeveralError, List<InvitationReplierService.SuccessfulReply>> = sendReplies(
        invitationIds.map { InvitationReplierService.Reply.Accept(it) },
    )

    suspend fun declineInvitations(invitationIds: List<InvitationId>): IOResult<ReplySeveralError, List<InvitationReplierService.SuccessfulReply>> = sendReplies(
        invitationIds.map { InvitationReplierService.Reply.Decline(it) },
    )

    /**
     * An empty list passes the state check, sends nothing and returns Success with an empty list.
     */
    private suspend fun sendReplies(replies: List<InvitationReplierService.Reply>): IOResult<ReplySeveralError, List<InvitationReplierService.SuccessfulReply>> {
        val currentState = _invitationsState.value
        if (currentState !is InvitationsState.Success) {
            return IOResult.Error(ReplySeveralError.IllegalState("Tried to send $replies invitations in state: $currentState"))
        }

        // All replies run concurrently on the IO dispatcher, as children of the calling coroutine;
        // awaiting in list order keeps results in the order of the replies.
        val results = coroutineScope {
            replies
                .map { async(ioDispatcher) { invitationReplierService.replyToInvitation(it) } }
                .map { it.await() }
        }

        // Results are split by type; within each list they stay in the order of the replies.
        val errors = results.filterIsInstance<IOResult.Error<InvitationReplierService.FailedReply>>().map { it.value }
        val successfulResults = results.filterIsInstance<IOResult.Success<InvitationReplierService.SuccessfulReply>>().map { it.value }
        // Removal uses the ids from the successful replies, not the input list. Example: replies
        // for a, b and c where b fails remove a and c, and b stays listed.
        val successfulInvitationIds = successfulResults.map { it.invitationId }

        // Unlike the single-reply methods, this update runs even when every reply failed; nothing
        // then matches, and the list is rebuilt unchanged.
        _invitationsState.update { state ->
            if (state is InvitationsState.Success) {
                InvitationsState.Success(
                    invitations = state.invitations.filter {
                        it.invitationId !in successfulInvitationIds
                    },
                )
            } else {
                state
            }
        }

        // One failure makes the whole result an Error, yet the successful replies are already
        // removed from the state and come back in successfulReplies.
        return if (errors.isEmpty()) {
            IOResult.Success(successfulResults)
        } else {
            IOResult.Error(ReplySeveralError.Request(successfulReplies = successfulResults, failedReplies = errors))
        }
    }
}
