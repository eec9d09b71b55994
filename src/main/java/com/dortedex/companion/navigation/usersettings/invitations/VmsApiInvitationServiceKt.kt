/*
 * Maps each companion access level one to one onto the matching remote API role, which is used
 * when sending invitations.
 */
@file:JvmName("VmsApiInvitationServiceKt")

package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.companion.navigation.user.Access
import com.dortedex.vmsapi.VmsApiPrincipalApplicationRole

internal fun Access.CompanionAccess.toVmsRole(): VmsApiPrincipalApplicationRole =
    when (this) {
        Access.Admin -> VmsApiPrincipalApplicationRole.Admin
        Access.Operator -> VmsApiPrincipalApplicationRole.Operator
        Access.Viewer -> VmsApiPrincipalApplicationRole.Viewer
    }
