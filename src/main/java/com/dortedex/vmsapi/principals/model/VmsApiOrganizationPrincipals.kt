/*
 * Holds an organization's invitations and principals; each principal shares ARN, roles and email,
 * and Existing ones add a name that Pending ones lack.
 */
package com.dortedex.vmsapi.principals.model

import com.dortedex.vmsapi.VmsApiPrincipalApplicationRole

data class VmsApiOrganizationPrincipals(
    val arn: String,
    val name: String,
    val invitations: List<Invitation>,
    val principals: List<Principal>,
) {
    /**
     * Neither this class nor its subclasses are data classes, so two principals compare equal only
     * when they are the same instance.
     */
    sealed class Principal(
        val arn: String,
        val roles: List<VmsApiPrincipalApplicationRole>,
        val email: String,
    ) {
        class Existing(
            arn: String,
            roles: List<VmsApiPrincipalApplicationRole>,
            email: String,
            val name: String,
        ) : Principal(arn, roles, email)

        class Pending(
            arn: String,
            roles: List<VmsApiPrincipalApplicationRole>,
            email: String,
        ) : Principal(arn, roles, email)
    }

    /**
     * As a data class, two invitations are equal when all three strings match.
     */
    data class Invitation(
        val arn: String,
        val invitedPrincipalArn: String,
        val inviterEmail: String,
    )
}
