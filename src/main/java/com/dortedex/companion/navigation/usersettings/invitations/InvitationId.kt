package com.dortedex.companion.navigation.usersettings.invitations

/**
 * The ARN of an invitation, as the VMS API names it.
 */
@JvmInline
value class InvitationId(val value: String)
