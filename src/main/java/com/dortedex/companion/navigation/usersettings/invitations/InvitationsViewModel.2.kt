package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.appcomposables.usersettings.invites.Interaction
import com.dortedex.appcomposables.usersettings.invites.UiInvitation
import com.dortedex.companion.R
import com.dortedex.companion.navigation.user.Access
import com.dortedex.compose.UiString
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.model.valueobject.IOResult

/**
 * Builds the analytics event describing the outcome of replying to an invitation from the list.
 */
internal fun replyEvent(
    invitation: UiInvitation,
    reply: Interaction.Reply,
    result: IOResult<InvitationRepository.ReplyError, InvitationReplierService.SuccessfulReply>
): AnalyticsEvent = when (result) {
    is IOResult.Error -> when (reply) {
        // Only accept events record the reply source; request failures are reported through the
        // wrapped error's telemetry message rather than a raw message.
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
        // An accepted reply is tracked only by its creation time and source, while a declined one
        // receives the whole invitation.
        Interaction.Reply.Accept -> AcceptInvitationEvent.success(invitation.createdAt, ReplySource.List)
        Interaction.Reply.Decline -> DeclineInvitationEvent.success(invitation)
    }
}

/**
 * Returns a copy with only the interaction replaced, leaving the receiver unchanged.
 */
internal fun UiInvitation.withInteraction(interaction: Interaction): UiInvitation =
    copy(interaction = interaction)

/**
 * Only edge invitations have a site and role; other invitations always show both as null.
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
            invitationId,
            UiString.Raw(organisationName),
            UiString.Raw(senderEmail),
            createdAt,
            UiString.Raw(siteName),
            roleRes?.let { UiString.Resource(it) },
            interaction
        )
    }

    is Invitation.OtherInvitation -> UiInvitation(
        invitationId,
        UiString.Raw(organisationName),
        UiString.Raw(senderEmail),
        createdAt,
        null,
        null,
        interaction
    )
}
