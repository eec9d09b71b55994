package com.dortedex.vmsapi.organization.api

import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.NodeArn
import com.dortedex.vmsapi.PaginationResult
import com.dortedex.vmsapi.VmsApiPrincipalApplicationRole
import com.dortedex.vmsapi.api.OrganizationsQuery
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.organization.model.VmsApiOrganization
import com.dortedex.vmsapi.organization.model.VmsApiOrganizationResourceGroup
import com.dortedex.vmsapi.organization.model.VmsApiPrincipalAccess

internal fun OrganizationsQuery.Page.toPaginationData(): PaginationResult.PaginationData {
    return PaginationResult.PaginationData(
        skip = this.skip,
        take = this.take ?: 0,
        total = this.total,
    )
}

internal fun OrganizationsQuery.Organization.toVmsOrganization(): VmsApiOrganization {
    return VmsApiOrganization(
        arn = this.arn.toString(),
        name = this.name,
        description = this.description,
        endUserPrincipalAccess = this.self?.myAxisPrincipal?.accesses?.mapNotNull { access ->
            access.toVmsPrincipalAccess()
        } ?: emptyList(),
        resourceGroups = this.resourceGroups.map { it.toVmsOrganizationResourceGroup() }
    )
}

private fun OrganizationsQuery.ResourceGroup.toVmsOrganizationResourceGroup(): VmsApiOrganizationResourceGroup {
    return VmsApiOrganizationResourceGroup(
        name = name,
        arn = arn.toString(),
        description = description,
    )
}

private fun ApplicationRole.toVmsPrincipleApplicationRole(): VmsApiPrincipalApplicationRole {
    return when (this) {
        ApplicationRole.ADMIN -> VmsApiPrincipalApplicationRole.Admin
        ApplicationRole.OPERATOR -> VmsApiPrincipalApplicationRole.Operator
        ApplicationRole.VIEWER -> VmsApiPrincipalApplicationRole.Viewer
        // Roles outside the known set keep their raw value instead of failing the mapping.
        ApplicationRole.UNKNOWN__ -> VmsApiPrincipalApplicationRole.Unknown(this.rawValue)
    }
}

/**
 * Returns null, with a warning, when the role is missing or the target arn cannot be parsed.
 */
private fun OrganizationsQuery.Access.toVmsPrincipalAccess(): VmsApiPrincipalAccess? {
    val applicationRole = this.applicationRole?.toVmsPrincipleApplicationRole() ?: run {
        AxisLog.w("Application role was null for target ${this.target}")
        return null
    }

    // The arn is turned into text and parsed again as a NodeArn; a null result drops this access.
    val targetArnString = NodeArn.fromString(this.target.arn.toString()) ?: run {
        AxisLog.w("Failed to parse arn(${this.target.arn}) for ${this.target}")
        return null
    }

    return VmsApiPrincipalAccess(
        target = targetArnString,
        role = applicationRole,
    )
}
