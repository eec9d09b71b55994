/*
 * Immutable value holding an organization's ARN, name, optional description, principal access
 * grants and resource groups.
 */
package com.dortedex.vmsapi.organization.model

data class VmsApiOrganization(
    val arn: String,
    val name: String,
    val description: String?,
    val vmsPrincipalAccess: List<VmsApiPrincipalAccess>,
    val resourceGroups: List<VmsApiOrganizationResourceGroup>,
)
