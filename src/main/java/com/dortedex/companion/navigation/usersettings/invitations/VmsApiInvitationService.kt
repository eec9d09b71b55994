/*
 * Adapts the remote invitations API to the app's invitation model and implements both the sending
 * and the replying service interfaces. Pending invitations are fetched and converted, and their
 * creation times are parsed. Invites go out with the companion access mapped to a remote role.
 * Replies either accept or cancel by invitation id, and the outcome is wrapped together with that
 * id.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.companion.navigation.user.Access
import com.dortedex.companion.vmsapi.extensions.toAccess
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.model.valueobject.UtcTimestamp
import com.dortedex.vmsapi.invitations.api.InvitationsService
import com.dortedex.vmsapi.invitations.model.VmsApiInvitation

class VmsApiInvitationService(
    private val invitationsService: InvitationsService = InvitationsService(),
) : InvitationSenderService, InvitationReplierService {

    /**
     * If any createdAt fails to parse, the whole result becomes a parse error naming that
     * property, through a non-local return out of mapNotNull, and no partial list is returned. An
     * API error is passed on unchanged.
     */
    suspend fun getUsersPendingInvitations(): IOResult<ResponseError, List<Invitation>> =
        invitationsService.getInvitations().let { result ->
            when (result) {
                is IOResult.Error -> IOResult.Error(result.value)
                is IOResult.Success -> result.value.mapNotNull { invitation ->
                    when (val timestamp = UtcTimestamp.create(invitation.createdAt)) {
                        is ParseResult.Error -> return IOResult.Error(ResponseError.Parse.Property(VmsApiInvitation::createdAt.name))
                        is ParseResult.Success -> {
                            // This is built only when needed. An invitation missing its site name
                            // or its role falls back to this generic form, and only one with both
                            // becomes an AcsEdgeInvitation.
                            val otherInvitation by lazy {
                                Invitation.OtherInvitation(InvitationId(invitation.arn), invitation.senderEmail, invitation.organizationName, timestamp.value)
                            }
                            // These values are copied into locals so that the null checks below
                            // smart-cast them for the AcsEdgeInvitation branch.
                            val siteName = invitation.siteName
                            val role = invitation.role
                            when {
                                siteName == null -> otherInvitation
                                role == null -> otherInvitation
                                else -> Invitation.AcsEdgeInvitation(siteName, role.toAccess(), InvitationId(invitation.arn), invitation.senderEmail, invitation.organizationName, timestamp.value)
                            }
                        }
                    }
                }.let { invitations -> IOResult.Success(invitations) }
            }
        }

    override suspend fun inviteUser(
        resourceGroupArn: ResourceGroupArn,
        receiverEmailAddress: String,
        access: Access.CompanionAccess,
    ): IOResult<ResponseError, Unit> = invitationsService.sendInvitation(
        resourceGroupArn = resourceGroupArn,
        email = receiverEmailAddress,
        userRole = access.toVmsRole(),
    )

    /**
     * The result is built in two passes. The first turns a successful call into a SuccessfulReply,
     * and the second wraps any error in a FailedReply, so each outcome carries the invitation id.
     * Decline maps to cancelInvitation.
     */
    override suspend fun replyToInvitation(reply: InvitationReplierService.Reply): IOResult<InvitationReplierService.FailedReply, InvitationReplierService.SuccessfulReply> =
        when (reply) {
            is InvitationReplierService.Reply.Accept -> invitationsService.acceptInvitation(reply.invitationId.value)
            is InvitationReplierService.Reply.Decline -> invitationsService.cancelInvitation(reply.invitationId.value)
        }.let { result ->
            when (result) {
                is IOResult.Error -> IOResult.Error(result.value)
                is IOResult.Success -> IOResult.Success(InvitationReplierService.SuccessfulReply(reply.invitationId))
            }
        }.let { result ->
            when (result) {
                is IOResult.Error -> IOResult.Error(InvitationReplierService.FailedReply(result.value, reply.invitationId))
                is IOResult.Success -> IOResult.Success(result.value)
            }
        }
}
