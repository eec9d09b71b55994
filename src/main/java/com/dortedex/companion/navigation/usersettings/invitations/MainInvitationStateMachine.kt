/*
 * Turns the repository's invitation list and the locally stored known-invitation ids into one
 * invitation event, then exposes that event as snackbar state and modal sheet state for the host
 * UI. The list is filtered and throttled, then combined with actionStatus. Snackbar and sheet
 * actions set actionStatus, which takes precedence over the list until a dismissal resets it to
 * None. Accepting goes through the repository, logs an analytics event and stores Success or
 * Failed. Expanding or dismissing a single incoming invitation records its id as known, and the
 * multiple-invitations button emits on navigateToInvitations instead of changing state.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.appcomposables.navigation.ModalSheetStateProviderInterface
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.navigation.snackbar.SnackbarStateProvider
import com.dortedex.companion.navigation.user.Access
import androidx.compose.material3.SnackbarDuration
import com.dortedex.companion.navigation.snackbar.snackbarData
import com.dortedex.compose.UiImage
import com.dortedex.compose.UiString
import com.dortedex.compose.modalbottomsheet.BottomSheetData
import com.dortedex.compose.modalbottomsheet.bottomSheetData
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.UtcTimestamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.stateIn

/**
 * The default scope runs on Dispatchers.IO under a SupervisorJob, so one failed launch does not
 * cancel the others. Every user action, the navigation emit and the stateIn sharing all run in
 * this scope.
 */
internal class MainInvitationStateMachine(
    private val knownInvitationsDataStore: KnownInvitationsDataStore = KnownInvitationsDataStore(
        CompanionApplication.context
    ),
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.instance,
    private val repository: InvitationRepository,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : ModalSheetStateProviderInterface, SnackbarStateProvider {

    /**
     * UI-ready copy of a repository invitation. It shares its simple name with the repository
     * type, which is why toInvitation spells that type out in full; siteName and access are null
     * for invitations with no site.
     */
    private data class Invitation(
        val id: String,
        val organisationName: UiString,
        val inviterEmail: UiString,
        val createdAt: UtcTimestamp,
        val siteName: UiString?,
        val access: UiString?
    )

    /**
     * Set only by user actions. Any value but None overrides the invitation list in
     * invitationEvent. Success, Failed and the two Request classes are not data classes, so each
     * new instance counts as a change even for the same invitation, while setting None when it is
     * already None emits nothing.
     */
    private val actionStatus = MutableStateFlow<EventActionStatus>(EventActionStatus.None)

    /**
     * sample sits before the actionStatus combine, so list changes reach the UI at most once per
     * 2000 ms while action changes pass at once. combine waits until both inputs have a value, so
     * this stays null until the sampled list first emits, even if an action is set. Example: three
     * invitations with status None give MultipleInvitations, and the same list with Failed(x)
     * gives FailedToAcceptInvitation(x). Lazily starts on the first collector and keeps running in
     * scope afterwards.
     */
    private val invitationEvent: StateFlow<InvitationEvent?> = repository.state
        .combine(knownInvitationsDataStore.knownInvitationIds) { invitations, knownInvitationIds ->
            InvitationEventFilter()(invitations, knownInvitationIds)
        }
        .sample(periodMillis = 2000L)
        .combine(actionStatus) { list, actionStatus ->
            when (actionStatus) {
                is EventActionStatus.Success -> InvitationEvent.SuccessfulAcceptInvitation(actionStatus.invitation)
                is EventActionStatus.Failed -> InvitationEvent.FailedToAcceptInvitation(actionStatus.invitation)
                is EventActionStatus.RequestExpandIncomingInvitation -> InvitationEvent.ExpandedSingleInvitation(
                    actionStatus.invitation
                )

                is EventActionStatus.RequestExpandFailedInvitation -> InvitationEvent.ExpandedFailedToAcceptInvitation(
                    actionStatus.invitation
                )

                is EventActionStatus.None -> when (list.size) {
                    0 -> null
                    // Only the single-invitation case is converted to the local Invitation; the
                    // multiple case carries no data.
                    1 -> InvitationEvent.ReceivedSingleInvitation(list.first().toInvitation())
                    else -> InvitationEvent.MultipleInvitations
                }
            }
        }.stateIn(scope, started = SharingStarted.Lazily, initialValue = null)

    /**
     * Only the two Expanded events open a sheet, both at HIGH priority; every other event,
     * including null, hides it. This flow is built once, unlike snackbarState.
     */
    private val modalSheetState: Flow<ModalSheetStateProviderInterface.State> = invitationEvent.map { event ->
        when (event) {
            is InvitationEvent.ExpandedSingleInvitation ->
                ModalSheetStateProviderInterface.State.Visible(
                    ModalSheetStateProviderInterface.State.Visible.Priority.HIGH,
                    ModalSheetStateProviderInterface.State.Visible.SheetType.BasicSheet(getSingleInvitationExpandedSheetData(event)),
                )

            is InvitationEvent.ExpandedFailedToAcceptInvitation ->
                ModalSheetStateProviderInterface.State.Visible(
                    ModalSheetStateProviderInterface.State.Visible.Priority.HIGH,
                    ModalSheetStateProviderInterface.State.Visible.SheetType.BasicSheet(getFailedToAcceptExpandedSheetData(event)),
                )

            else -> ModalSheetStateProviderInterface.State.Hidden
        }
    }

    override fun getModalSheetState(): Flow<ModalSheetStateProviderInterface.State> = modalSheetState

    /**
     * The getter builds a new mapped flow on each read, all over the one shared invitationEvent.
     * Snackbars for accept results are HIGH priority and list-derived ones LOW, and all but the
     * success snackbar stay until dismissed.
     */
    override val snackbarState: Flow<SnackbarStateProvider.State>
        get() = invitationEvent.map { event ->
            when (event) {
                is InvitationEvent.ReceivedSingleInvitation -> SnackbarStateProvider.State.Visible(
                    priority = SnackbarStateProvider.State.Visible.Priority.LOW,
                    data = snackbarData {
                        message = UiString.Resource(
                            R.string.invitation_snackbar_single_invitation_message,
                            event.invitation.organisationName
                        )
                        duration = SnackbarDuration.Indefinite
                        // Dismissing records this invitation as known and resets actionStatus to
                        // None.
                        onDismiss = { onDismissInvitationEvent(event) }
                        withLabelButton {
                            label = UiString.Resource(R.string.invitation_snackbar_action_view)
                            // Opens the expanded sheet for this invitation, which also records it
                            // as known.
                            clickAction = { onExpandIncomingInvitation(event.invitation) }
                        }
                    },
                )

                is InvitationEvent.MultipleInvitations -> SnackbarStateProvider.State.Visible(
                    priority = SnackbarStateProvider.State.Visible.Priority.LOW,
                    data = snackbarData {
                        message = UiString.Resource(R.string.invitation_snackbar_multiple_invitations_message)
                        duration = SnackbarDuration.Indefinite
                        // This dismissal marks no ids as known, since onDismissInvitationEvent
                        // records ids only for ReceivedSingleInvitation.
                        onDismiss = { onDismissInvitationEvent(event) }
                        withLabelButton {
                            label = UiString.Resource(R.string.invitation_snackbar_action_view)
                            // The shared flow has no replay or buffer, so when nothing is
                            // collecting, the navigation request is dropped.
                            clickAction = { scope.launch { _navigateToInvitations.emit(Unit) } }
                        }
                    },
                )

                is InvitationEvent.FailedToAcceptInvitation -> SnackbarStateProvider.State.Visible(
                    priority = SnackbarStateProvider.State.Visible.Priority.HIGH,
                    data = snackbarData {
                        message = UiString.Resource(R.string.invitation_snackbar_accept_failed_message)
                        duration = SnackbarDuration.Indefinite
                        onDismiss = { onDismissInvitationEvent(event) }
                        withLabelButton {
                            label = UiString.Resource(R.string.invitation_snackbar_action_details)
                            // Replaces the snackbar with the failed-to-accept sheet, whose
                            // try-again button runs the accept again.
                            clickAction = { onExpandFailedInvitation(event.invitation) }
                        }
                    },
                )

                is InvitationEvent.SuccessfulAcceptInvitation -> SnackbarStateProvider.State.Visible(
                    priority = SnackbarStateProvider.State.Visible.Priority.HIGH,
                    data = snackbarData {
                        message = UiString.Resource(R.string.invitation_snackbar_accept_success_message)
                        // After this short snackbar is dismissed, the status returns to None and
                        // the list-derived event shows again.
                        duration = SnackbarDuration.Short
                        onDismiss = { onDismissInvitationEvent(event) }
                    },
                )

                else -> SnackbarStateProvider.State.Hidden
            }
        }

    /**
     * Snackbar events come from the list or from accept results, and ModalSheetEvent types come
     * only from the two expand actions. They are data classes or an object, so an event equal to
     * the current one is not emitted again.
     */
    private sealed interface InvitationEvent {
        sealed class SnackbarEvent : InvitationEvent
        sealed class ActionableSnackbarInvitationEvent : SnackbarEvent()
        data class SuccessfulAcceptInvitation(val invitation: Invitation) : SnackbarEvent()
        data class FailedToAcceptInvitation(val invitation: Invitation) :
            ActionableSnackbarInvitationEvent()

        data class ReceivedSingleInvitation(val invitation: Invitation) :
            ActionableSnackbarInvitationEvent()

        object MultipleInvitations : ActionableSnackbarInvitationEvent()
        sealed interface ModalSheetEvent : InvitationEvent

        // Snackbar event expands into modal sheet event
        data class ExpandedSingleInvitation(val invitation: Invitation) : ModalSheetEvent
        data class ExpandedFailedToAcceptInvitation(val invitation: Invitation) : ModalSheetEvent
    }

    /**
     * OtherInvitation gets no site or access. AcsEdgeInvitation maps its access to a role string,
     * and Access.Unknown leaves access null, which later makes the expanded sheet use the
     * organisation message.
     */
    private fun com.dortedex.companion.navigation.usersettings.invitations.Invitation.toInvitation(): Invitation {
        return when (this) {
            is com.dortedex.companion.navigation.usersettings.invitations.Invitation.OtherInvitation -> {
                Invitation(
                    id = invitationId.value,
                    organisationName = UiString.Raw(organisationName),
                    inviterEmail = UiString.Raw(senderEmail),
                    createdAt = createdAt,
                    siteName = null,
                    access = null
                )
            }

            is com.dortedex.companion.navigation.usersettings.invitations.Invitation.AcsEdgeInvitation -> {
                val role = when (access) {
                    Access.Admin -> R.string.invitation_user_role_administrator
                    Access.Operator -> R.string.invitation_user_role_operator
                    Access.Viewer -> R.string.invitation_user_role_viewer
                    is Access.Unknown -> null
                }
                Invitation(
                    id = invitationId.value,
                    organisationName = UiString.Raw(organisationName),
                    inviterEmail = UiString.Raw(senderEmail),
                    createdAt = createdAt,
                    siteName = UiString.Raw(siteName),
                    access = role?.let { UiString.Resource(it) },
                )
            }
        }

    }

    /**
     * Records the user's last action; invitationEvent reads it and turns it into the event it
     * stands for.
     */
    private sealed interface EventActionStatus {
        object None : EventActionStatus
        class Success(val invitation: Invitation) : EventActionStatus
        class Failed(val invitation: Invitation) : EventActionStatus

        class RequestExpandIncomingInvitation(val invitation: Invitation) : EventActionStatus
        class RequestExpandFailedInvitation(val invitation: Invitation) : EventActionStatus
    }

    // User actions.
    private fun onSingleInvitationAction(invitation: Invitation) {
        // Accepts through the repository and logs the result before changing state. On success the
        // id is removed from the known store before Success is set. On error Failed is set, and
        // the failed snackbar and sheet lead back to this method as a retry.
        scope.launch {
            val result = repository.acceptInvitation(InvitationId(invitation.id))
            analyticsManager.logEvent(replyAnalyticsEvent(result, invitation))
            when (result) {
                is IOResult.Error -> {
                    actionStatus.value = EventActionStatus.Failed(invitation)
                }

                is IOResult.Success -> {
                    knownInvitationsDataStore.removeInvitationId(invitation.id)

                    actionStatus.value = EventActionStatus.Success(invitation)
                }
            }
        }
    }

    private fun onExpandIncomingInvitation(invitation: Invitation) {
        scope.launch {
            // The id is stored as known before the status switches to the expanded sheet, so a
            // later reset to None falls back to a list in which this id is known.
            knownInvitationsDataStore.addInvitationIdAsKnown(invitation.id)
            actionStatus.value = EventActionStatus.RequestExpandIncomingInvitation(invitation)
        }
    }

    private fun onExpandFailedInvitation(invitation: Invitation) {
        scope.launch {
            actionStatus.value = EventActionStatus.RequestExpandFailedInvitation(invitation)
        }
    }

    private fun onDismissInvitationEvent(event: InvitationEvent) {
        scope.launch {
            // Only a received single invitation is recorded here. Sheet dismissals pass Expanded
            // events and record nothing, but expanding an incoming invitation has already stored
            // its id.
            if (event is InvitationEvent.ReceivedSingleInvitation) {
                knownInvitationsDataStore.addInvitationIdAsKnown(event.invitation.id)
            }
            // Resetting to None hands control back to the list-derived event, such as a snackbar
            // for the invitations still listed.
            actionStatus.value = EventActionStatus.None
        }
    }

    private fun replyAnalyticsEvent(
        result: IOResult<InvitationRepository.ReplyError, InvitationReplierService.SuccessfulReply>,
        invitation: Invitation,
    ): AnalyticsEvent {
        // Every reply is tagged as coming from the popup. IllegalState reports its message,
        // Request reports the request error's telemetry message, and success reports the
        // invitation's creation time.
        return when (result) {
            is IOResult.Error -> when (val error = result.value) {
                is InvitationRepository.ReplyError.IllegalState ->
                    AcceptInvitationEvent.error(
                        reason = error.message,
                        replySource = ReplySource.Popup,
                    )

                is InvitationRepository.ReplyError.Request ->
                    AcceptInvitationEvent.error(
                        reason = error.error.telemetryMessage(),
                        replySource = ReplySource.Popup,
                    )
            }

            is IOResult.Success -> {
                AcceptInvitationEvent.success(invitation.createdAt, ReplySource.Popup)
            }
        }
    }

    private fun getFailedToAcceptExpandedSheetData(
        invitationEvent: InvitationEvent.ExpandedFailedToAcceptInvitation
    ): BottomSheetData {
        return bottomSheetData {
            title = UiString.Resource(R.string.invitation_expanded_popup_accept_failed_title)
            message = UiString.Resource(R.string.invitation_expanded_popup_accept_failed_message)
            shouldSkipPartiallyExpanded = true
            onDismiss = { onDismissInvitationEvent(invitationEvent) }
            withTwoButtons {
                positiveLabel = UiString.Resource(R.string.invitation_expanded_popup_try_again)
                // Try again uses the same accept path as the first attempt, so it ends in a new
                // Success or Failed status.
                positiveAction = { onSingleInvitationAction(invitationEvent.invitation); true }
                dismissLabel = UiString.Resource(R.string.invitation_expanded_popup_cancel)
            }
            withTrailingImagery {
                image = UiImage.Resource(R.drawable.invitation_failed_illustration)
            }
        }
    }

    private fun getSingleInvitationExpandedSheetData(
        invitation: InvitationEvent.ExpandedSingleInvitation
    ): BottomSheetData {
        val siteName = invitation.invitation.siteName
        val access = invitation.invitation.access
        // Site invitations name the role and site, organisation invitations only the organisation
        val message = if (siteName != null && access != null) {
            UiString.Resource(
                R.string.invitation_expanded_popup_single_invitation_message,
                access,
                siteName,
                invitation.invitation.inviterEmail
            )
        } else {
            UiString.Resource(
                R.string.invitation_expanded_popup_single_invitation_to_org_message,
                invitation.invitation.organisationName,
                invitation.invitation.inviterEmail
            )
        }
        return bottomSheetData {
            title = UiString.Resource(R.string.invitation_expanded_popup_single_invitation_title)
            this.message = message
            shouldSkipPartiallyExpanded = true
            // Dismissing passes the Expanded event, so no id is stored here and the status just
            // returns to None.
            onDismiss = { onDismissInvitationEvent(invitation) }
            withTwoButtons {
                positiveLabel = UiString.Resource(R.string.invitation_expanded_popup_accept)
                positiveAction = { onSingleInvitationAction(invitation.invitation); true }
                dismissLabel = UiString.Resource(R.string.invitation_expanded_popup_cancel)
            }
        }
    }

    // Navigation events.
    private val _navigateToInvitations = MutableSharedFlow<Unit>()
    /**
     * Read-only view for the host to collect; each emission is one request to open the invitations
     * screen.
     */
    val navigateToInvitations: SharedFlow<Unit> = _navigateToInvitations

}
