/*
 * Contract for inviting a user, by email address, to a resource group with a given companion
 * access; the result holds a ResponseError or Unit.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.companion.navigation.user.Access
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

interface InvitationSenderService {

    suspend fun inviteUser(
        resourceGroupArn: ResourceGroupArn,
        receiverEmailAddress: String,
        access: Access.CompanionAccess,
    ): IOResult<ResponseError, Unit>
}
