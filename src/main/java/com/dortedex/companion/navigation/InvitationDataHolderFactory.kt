/*
 * Returns a new InvitationDataHolder each time it is called, so every caller gets its own holder.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.usersettings.invitations.InvitationDataHolder

internal object InvitationDataHolderFactory :
    Function0<InvitationDataHolder> {
    override fun invoke(): InvitationDataHolder = InvitationDataHolder()
}
