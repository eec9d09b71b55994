/*
 * Contract for answering one received invitation: a Reply accepts or declines an InvitationId, and
 * the result is a FailedReply with the response error or a SuccessfulReply, both naming the
 * invitation.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

interface InvitationReplierService {

    sealed interface Reply {
        val invitationId: InvitationId

        data class Accept(override val invitationId: InvitationId) : Reply
        data class Decline(override val invitationId: InvitationId) : Reply
    }

    data class SuccessfulReply(val invitationId: InvitationId)

    data class FailedReply(val error: ResponseError, val invitationId: InvitationId)

    suspend fun replyToInvitation(reply: Reply): IOResult<FailedReply, SuccessfulReply>
}
