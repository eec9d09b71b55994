package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.companion.navigation.user.Access
import com.dortedex.model.valueobject.UtcTimestamp

sealed interface Invitation {
    val invitationId: InvitationId
    val senderEmail: String
    val organisationName: String
    val createdAt: UtcTimestamp

    data class AcsEdgeInvitation(
        val siteName: String,
        val access: Access,
        override val invitationId: InvitationId,
        override val senderEmail: String,
        override val organisationName: String,
        override val createdAt: UtcTimestamp,
    ) : Invitation

    data class OtherInvitation(
        override val invitationId: InvitationId,
        override val senderEmail: String,
        override val organisationName: String,
        override val createdAt: UtcTimestamp,
    ) : Invitation
}
