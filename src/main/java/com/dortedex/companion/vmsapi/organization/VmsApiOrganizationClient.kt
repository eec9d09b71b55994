/*
 * Adapts the VMS API organization and principal services to the app's site and user-management
 * service interfaces. Site and organization creation and user removal pass straight through to the
 * services. getSites turns organizations into a flat list of sites, each carrying the caller's
 * greatest access for that resource group, and fetchUsers maps organization principals to site
 * users. Roles travel in both directions through toAccess and the private toApplicationRole, so
 * Access values read here can be written back by updateUser. The class keeps no state beyond the
 * two injected services.
 */
package com.dortedex.companion.vmsapi.organization

import com.dortedex.companion.navigation.sites.SiteCreatorService
import com.dortedex.companion.navigation.sites.SitesFetcherService
import com.dortedex.companion.navigation.user.Access
import com.dortedex.companion.navigation.user.usermanagement.SiteUserRemoverService
import com.dortedex.companion.navigation.user.usermanagement.SiteUserUpdaterService
import com.dortedex.companion.navigation.user.usermanagement.SiteUsersFetcherService
import com.dortedex.companion.vmsapi.extensions.toAccess
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.NodeArn
import com.dortedex.model.entity.OrganizationArn
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.vmsapi.VmsApiPrincipalApplicationRole
import com.dortedex.vmsapi.organization.api.OrganizationService
import com.dortedex.vmsapi.organization.model.VmsApiOrganizationFilter
import com.dortedex.vmsapi.principals.api.OrganizationPrincipalService
import com.dortedex.vmsapi.principals.model.VmsApiOrganizationPrincipals

/**
 * Both services default to fresh instances, so tests can inject fakes through the constructor.
 */
class VmsApiOrganizationClient(
    private val vmsOrganizationService: OrganizationService = OrganizationService(),
    private val vmsOrganizationPrincipalService: OrganizationPrincipalService = OrganizationPrincipalService()
) : SiteUsersFetcherService, SitesFetcherService, SiteUserUpdaterService, SiteUserRemoverService, SiteCreatorService {

    override suspend fun createSite(
        name: String,
        parentArn: OrganizationArn
    ): IOResult<ResponseError, String> {
        // The site is created as a resource group under parentArn, and the service's result is
        // returned as it stands.
        return vmsOrganizationService.createResourceGroupInParent(parentArn, name)
    }

    override suspend fun createOrganization(
        name: String
    ): IOResult<ResponseError, String> {
        return vmsOrganizationService.createOrganization(name)
    }

    override suspend fun getSites(): IOResult<ResponseError, List<SitesFetcherService.Site>> {
        // Only organizations matching the AcsEdge filter are requested; on failure no mapping runs
        // and control goes to the Error branch.
        return when (val organizations = vmsOrganizationService.getAllOrganizations(VmsApiOrganizationFilter.AcsEdge)) {
            is IOResult.Success -> {
                AxisLog.d("Retrieved ${organizations.value.size} organizations.")

                // Sites from all organizations are flattened into one list. Within each
                // organization, entries on the same target collapse to the one that is greatest by
                // Access's ordering, so Viewer and Admin on one target leave a single entry.
                // groupBy never yields an empty group, so maxBy cannot throw here.
                val sites: List<SitesFetcherService.Site> = organizations.value.flatMap { organization ->
                    // Keep only the highest access level per target
                    val principalAccessList =
                        organization.vmsPrincipalAccess.groupBy { it.targetArn }.map { (_, principals) ->
                            principals.maxBy { it.role.toAccess() }
                        }

                    // Each resource group becomes at most one site; mapNotNull drops every branch
                    // that yields null.
                    organization.resourceGroups.mapNotNull { group ->
                        when (val result = ResourceGroupArn.from(group.arn)) {
                            is ParseResult.Error -> {
                                // A group whose ARN does not parse is dropped without logging.
                                null
                            }

                            is ParseResult.Success -> {
                                // The highest matching entry wins. An organization-level entry
                                // matches every group in that organization, so both kinds are
                                // compared when both match.
                                val vmsApiPrincipalAccess =
                                    principalAccessList.filter { vmsAccess ->
                                        when (val arn = vmsAccess.targetArn) {
                                            is NodeArn.OrganizationArn -> {
                                                // Organization-level entries match on organisation
                                                // id alone, so an entry on organization O covers
                                                // every group in O. With Viewer on O and Operator on
                                                // group G1 in O, group G1 gets whichever is greater
                                                // by Access's ordering.
                                                arn.arn.organisationId == result.value.organisationId
                                            }

                                            is NodeArn.ResourceGroupArn -> {
                                                // Resource-group entries match only when the whole
                                                // parsed ARN is equal.
                                                arn.arn == result.value
                                            }
                                        }
                                    }.maxByOrNull { it.role.toAccess() }

                                val applicationRole = vmsApiPrincipalAccess?.role
                                val access = applicationRole?.toAccess()
                                // Both values are null only when no entry matched this group; such
                                // a group is logged and dropped.
                                if (vmsApiPrincipalAccess != null && access != null) {
                                    // The ARN is parsed again here, and the site's id and
                                    // organization id are taken from this parse rather than from
                                    // other fields of the group record.
                                    when (val resourceGroupArn = ResourceGroupArn.from(group.arn)) {
                                        is ParseResult.Error -> {
                                            AxisLog.e("Failed to parse resource group arn ${group.arn} due to: ${resourceGroupArn.value}")
                                            null
                                        }

                                        is ParseResult.Success -> {
                                            SitesFetcherService.Site(
                                                id = resourceGroupArn.value.resourceGroupId,
                                                name = group.name,
                                                organizationId = resourceGroupArn.value.organisationId,
                                                accessLevel = access
                                            )
                                        }
                                    }
                                } else {
                                    AxisLog.w("Failed to find target access level for resource group ${group.name}")
                                    null
                                }

                            }
                        }
                    }
                }

                AxisLog.d("Retrieved ${sites.size} sites")

                // The list may be empty when no group had a matching access entry.
                IOResult.Success(sites)
            }

            is IOResult.Error -> {
                // The original ResponseError is passed on unchanged after its telemetry message is
                // logged.
                AxisLog.e("Failed to retrieve sites ", organizations.value.telemetryMessage())
                IOResult.Error(organizations.value)
            }
        }
    }

    override suspend fun fetchUsers(
        siteId: String,
        organizationId: String
    ): IOResult<ResponseError, List<SiteUsersFetcherService.SiteUser>> {
        // Users are looked up for the whole organization whose ARN is built from organizationId.
        return when (
            val result = vmsOrganizationPrincipalService.getUsersForOrg(
                OrganizationArn(organizationId)
            )
        ) {
            is IOResult.Error -> {
                IOResult.Error(result.value)
            }

            is IOResult.Success -> {
                IOResult.Success(
                    result.value.principals.map {
                        // Existing and pending principals differ only in the name, which is null
                        // for pending ones, and in the isPending flag. Each role maps through
                        // toAccess, so unrecognised roles keep their name as Access.Unknown.
                        when (it) {
                            is VmsApiOrganizationPrincipals.Principal.Existing -> {
                                SiteUsersFetcherService.SiteUser(
                                    id = it.arn,
                                    email = it.email,
                                    name = it.name,
                                    accesses = it.roles.map { it.toAccess() },
                                    isPending = false
                                )
                            }

                            is VmsApiOrganizationPrincipals.Principal.Pending -> {
                                SiteUsersFetcherService.SiteUser(
                                    id = it.arn,
                                    email = it.email,
                                    name = null,
                                    accesses = it.roles.map { it.toAccess() },
                                    isPending = true
                                )
                            }
                        }

                    }
                )
            }
        }
    }

    override suspend fun updateUser(
        siteId: String,
        organizationId: String,
        userId: String,
        currentAccess: Access.CompanionAccess,
        newAccess: Access.CompanionAccess
    ): IOResult<ResponseError, Unit> {
        // The new role is written to the resource group built from siteId and organizationId, so
        // the change targets one site rather than the whole organization.
        val role = newAccess.toApplicationRole()
        return vmsOrganizationPrincipalService.updateUserRole(
            ResourceGroupArn(siteId, organizationId), userId, role
        )
    }

    override suspend fun removeUser(
        organizationArn: OrganizationArn,
        userId: String
    ): IOResult<ResponseError, Unit> {
        // Removal is made at organization level, keyed by userId.
        return vmsOrganizationPrincipalService.removePrincipal(organizationArn, userId)
    }

    /**
     * Inverse of toAccess: each named Access maps to the role of the same name, and Unknown
     * carries its name across, so unrecognised roles keep their name in both directions.
     */
    private fun Access.toApplicationRole(): VmsApiPrincipalApplicationRole {
        return when (this) {
            Access.Admin -> VmsApiPrincipalApplicationRole.Admin
            Access.Operator -> VmsApiPrincipalApplicationRole.Operator
            is Access.Unknown -> VmsApiPrincipalApplicationRole.Unknown(name)
            Access.Viewer -> VmsApiPrincipalApplicationRole.Viewer
        }
    }

}
