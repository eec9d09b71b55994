/*
 * Immutable value for one organization resource group, with optional description.
 */
package com.dortedex.vmsapi.organization.model

data class VmsApiOrganizationResourceGroup(
    val name: String,
    val arn: String,
    val description: String?,
)
