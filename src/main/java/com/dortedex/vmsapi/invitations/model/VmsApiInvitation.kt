/*
 * Holds the details of one invitation: who sent it, for which organisation and optional site, and
 * with what optional role.
 */
package com.dortedex.vmsapi.invitations.model

import com.dortedex.vmsapi.VmsApiPrincipalApplicationRole

data class VmsApiInvitation(
    val arn: String,
    val createdAt: String,
    val senderEmail: String,
    val organizationArn: String,
    val organizationName: String,
    val siteName: String?,
    val role: VmsApiPrincipalApplicationRole?
)
