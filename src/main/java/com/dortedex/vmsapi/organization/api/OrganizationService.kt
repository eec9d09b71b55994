/*
 * Maps the organisation query's GraphQL results into VmsApi models and runs the organisation
 * queries and mutations through clients from the shared factory. getAllOrganizations hands off to
 * a recursive getOrganizations, which requests pages of 500 and keeps requesting while each page
 * comes back full. Each organisation, its resource groups and its principal accesses are converted
 * by the private mappers above the class. Every network call runs on the injected dispatcher, and
 * an ApolloException becomes an IOResult.Error instead of escaping. The create methods return the
 * new ARN string, or an error when the response carries none.
 */
package com.dortedex.vmsapi.organization.api

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.NodeArn
import com.dortedex.model.entity.OrganizationArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.vmsapi.PaginationResult
import com.dortedex.vmsapi.VmsApiPrincipalApplicationRole
import com.dortedex.vmsapi.api.CreateOrganizationMutation
import com.dortedex.vmsapi.api.CreateResourceGroupMutation
import com.dortedex.vmsapi.api.OrganizationsQuery
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.CreateOrganizationInput
import com.dortedex.vmsapi.api.type.CreateResourceGroupInput
import com.dortedex.vmsapi.api.type.Filter
import com.dortedex.vmsapi.apollo.VmsApiApolloClientFactory
import com.dortedex.vmsapi.apollo.toResponseError
import com.dortedex.vmsapi.extensions.filterNonFallthroughResponseErrorOrNull
import com.dortedex.vmsapi.organization.OrganizationServiceResponseParser
import com.dortedex.vmsapi.organization.model.VmsApiOrganization
import com.dortedex.vmsapi.organization.model.VmsApiOrganizationFilter
import com.dortedex.vmsapi.organization.model.VmsApiOrganizationResourceGroup
import com.dortedex.vmsapi.organization.model.VmsApiPrincipalAccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun OrganizationsQuery.Page.toPaginationData(): PaginationResult.PaginationData {
    return PaginationResult.PaginationData(
        skip = this.skip,
        take = this.take as? Int ?: 0,
        total = this.total,
    )
}

/**
 * Accesses that fail to convert are dropped, and a missing self or principal chain gives an empty
 * access list instead of failing the whole organisation.
 */
internal fun OrganizationsQuery.Organization.toVmsOrganization(): VmsApiOrganization {
    return VmsApiOrganization(
        arn = this.arn.toString(),
        name = this.name,
        description = this.description,
        vmsPrincipalAccess = this.self?.myAxisPrincipal?.accesses?.mapNotNull { access ->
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
        // Roles this client does not know are kept with their raw server value rather than
        // rejected.
        ApplicationRole.UNKNOWN__ -> VmsApiPrincipalApplicationRole.Unknown(this.rawValue)
    }
}

/**
 * Returns null, after logging a warning, when the role is missing or the target ARN does not
 * parse, so the caller can skip that access.
 */
private fun OrganizationsQuery.Access.toVmsPrincipalAccess(): VmsApiPrincipalAccess? {
    val applicationRole = this.applicationRole?.toVmsPrincipleApplicationRole() ?: run {
        AxisLog.w("Application role was null for target ${this.target}")
        // The return inside run leaves the whole function, not just the lambda.
        return null
    }

    val targetArnString = NodeArn.fromString(this.target.arn.toString()) ?: run {
        AxisLog.w("Failed to parse arn(${this.target.arn}) for ${this.target}")
        return null
    }

    return VmsApiPrincipalAccess(
        targetArn = targetArnString,
        role = applicationRole,
    )
}

class OrganizationService(
    private val clientFactory: VmsApiApolloClientFactory = VmsApiApolloClientFactory.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    companion object {
        private const val NUMBER_OF_ORGANIZATIONS_PER_PAGE = 500
    }

    /**
     * Always starts at offset 0 and drops the pagination metadata, keeping only the combined list
     * from every page.
     */
    suspend fun getAllOrganizations(filter: VmsApiOrganizationFilter? = null): IOResult<ResponseError, List<VmsApiOrganization>> {
        return when (val res = getOrganizations(filter, start = 0, take = NUMBER_OF_ORGANIZATIONS_PER_PAGE)) {
            is IOResult.Error -> res
            is IOResult.Success -> IOResult.Success(res.value.result)
        }
    }

    // Fetches the organisations page by page, following on while full pages come back.
    private suspend fun getOrganizations(
        filter: VmsApiOrganizationFilter?,
        start: Int = 0,
        take: Int = 100,
    ): IOResult<ResponseError, PaginationResult<List<VmsApiOrganization>>> {
        AxisLog.d("Requesting organization from: ${start.toUInt()}, taking: ${take}")
        // Organisation queries use an unscoped client, unlike createResourceGroupInParent.
        val apolloClient = clientFactory.create(scope = null)
        val organisationsFilter = when (filter) {
            VmsApiOrganizationFilter.AcsEdge -> Optional.present(Filter.ACS_EDGE)
            null -> Optional.absent()
        }
        // Only ApolloException is turned into an error result; any other exception propagates to
        // the caller.
        val response = try {
            withContext(ioDispatcher) {
                apolloClient.query(
                    query = OrganizationsQuery(
                        skip = Optional.present(start),
                        take = Optional.present(take),
                        filter = organisationsFilter
                    )
                ).execute()
            }
        } catch (ae: ApolloException) {
            return IOResult.Error(ae.toResponseError())
        }

        // When the shared filter returns an error, here using the parser's FORBIDDEN-tolerant
        // check, that error ends the call before any data is read.
        response.filterNonFallthroughResponseErrorOrNull { OrganizationServiceResponseParser.isErroneousGetOrganizationsResponse(it) }
            ?.let {
                return IOResult.Error(it)
            }

        // Missing data yields an empty list, which is shorter than take, so no further page is
        // requested.
        val organizations = response.data?.organizations3?.organizations ?: listOf()
        val rspResult = organizations.map { it.toVmsOrganization() }

        val paginationData = response.data?.organizations3?.page?.toPaginationData()
        // A page as long as take is treated as possibly not the last one. For example, with take
        // 500: a page of 500 with server skip 0 and take 500 asks for offset 500, and a following
        // page of 120 stops the recursion.
        val result = if (paginationData != null && (take <= organizations.size)) {
            // The next offset comes from the server's echoed skip and take, not from the local
            // start.
            val nextStart = paginationData.skip + paginationData.take
            when (val nextPageResult =
                getOrganizations(filter, start = nextStart, take = NUMBER_OF_ORGANIZATIONS_PER_PAGE)) {
                is IOResult.Error -> nextPageResult
                is IOResult.Success -> {
                    IOResult.Success(
                        PaginationResult(rspResult + nextPageResult.value.result,
                                         PaginationResult.PaginationData(start, take))
                    )
                }
            }
        } else {
            IOResult.Success(
                PaginationResult(
                    rspResult,
                    PaginationResult.PaginationData(start, take)
                )
            )
        }
        return result
    }

    suspend fun createOrganization(orgName: String): IOResult<ResponseError, String> {
        val apolloClient = clientFactory.create(scope = null)
        val input = CreateOrganizationInput(name = orgName)
        val createOrganizationMutation = CreateOrganizationMutation(input)
        val response = try {
            withContext(ioDispatcher) {
                apolloClient.mutation(mutation = createOrganizationMutation).execute()
            }
        } catch (ae: ApolloException) {
            return IOResult.Error(ae.toResponseError())
        }
        // A non-String or missing ARN in the response is reported as an error, not as success.
        return when (val orgArn = response.data?.createOrganization?.organizationArn as? String) {
            is String -> IOResult.Success(orgArn)
            null -> IOResult.Error(ResponseError.DeveloperMessage("Organization ARN was null"))
        }
    }

    suspend fun createResourceGroupInParent(parentArn: OrganizationArn, name: String): IOResult<ResponseError, String> {
        // Unlike the other calls, this client is scoped to the parent's organisation id.
        val apolloClient = clientFactory.create(scope = VmsApiApolloClientFactory.NodeScope(parentArn.organisationId))
        // The value comes from OrganizationArn's property delegate, so its getValue decides what
        // the mutation receives as parentArn.
        val requestArn by parentArn
        val input = CreateResourceGroupInput(name = name, parentArn = requestArn)
        val createResourceGroupMutation = CreateResourceGroupMutation(input)
        val response = try {
            withContext(ioDispatcher) {
                apolloClient.mutation(mutation = createResourceGroupMutation).execute()
            }
        } catch (ae: ApolloException) {
            return IOResult.Error(ae.toResponseError())
        }
        // As in createOrganization, a missing or non-String ARN becomes a DeveloperMessage error.
        return when (val rgArn = response.data?.createResourceGroup?.resourceGroupArn as? String) {
            is String -> IOResult.Success(rgArn)
            null -> IOResult.Error(ResponseError.DeveloperMessage("Resource group ARN was null"))
        }
    }
}
