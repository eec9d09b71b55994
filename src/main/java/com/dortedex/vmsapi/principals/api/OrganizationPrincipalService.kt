/*
 * Fetches an organization's principals and invitations, changes a principal's role and deletes a
 * principal through GraphQL, returning each outcome as an IOResult instead of throwing. Every call
 * builds an Apollo client scoped by an id taken from the ARN and runs the request on the IO
 * dispatcher. It then turns an ApolloException or any GraphQL error into a ResponseError before it
 * reads data. The fetch path maps raw query records through private extension converters that drop
 * records missing required fields.
 */
package com.dortedex.vmsapi.principals.api

import com.apollographql.apollo3.exception.ApolloException
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.OrganizationArn
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.vmsapi.VmsApiPrincipalApplicationRole
import com.dortedex.vmsapi.api.DeletePrincipalMutation
import com.dortedex.vmsapi.api.GetOrganizationPrincipalsQuery
import com.dortedex.vmsapi.api.UpdatePrincipalMutation
import com.dortedex.vmsapi.api.type.AccessTargetReferenceInput
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.DeletePrincipalInput
import com.dortedex.vmsapi.api.type.UpdatePrincipalInput
import com.dortedex.vmsapi.apollo.VmsApiApolloClientFactory
import com.dortedex.vmsapi.apollo.toResponseError
import com.dortedex.vmsapi.extensions.toVmsApiPrincipalApplicationRole
import com.dortedex.vmsapi.principals.model.VmsApiOrganizationPrincipals
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both dependencies have defaults, so it can be built with no arguments; a passed dispatcher
 * replaces Dispatchers.IO for every request.
 */
class OrganizationPrincipalService(
  private val clientFactory: VmsApiApolloClientFactory = VmsApiApolloClientFactory.getInstance(),
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

  @Suppress("CyclomaticComplexMethod")
  suspend fun getUsersForOrg(orgArn: OrganizationArn): IOResult<ResponseError, VmsApiOrganizationPrincipals> {
    val requestArn by orgArn
    val client = clientFactory.create(VmsApiApolloClientFactory.NodeScope(orgArn.organisationId))
    val response = try {
      // Only ApolloException is caught and converted; any other exception escapes to the caller.
      withContext(ioDispatcher) {
        client
          .query(GetOrganizationPrincipalsQuery(requestArn))
          .execute()
      }
    } catch (e: ApolloException) {
      return IOResult.Error(e.toResponseError())
    }

    // A non-null errors list fails the whole call even if data is also present; min() reports just
    // the lowest-ordered of several errors.
    response.errors?.also {
      return IOResult.Error(it.map { ResponseError.from(it.message) }.min())
    }

    val data = response.data
      ?: return IOResult.Error(ResponseError.DeveloperMessage("The response contained no data"))

    // The arn is cast from a loosely typed field, so a non-String value fails the whole fetch,
    // unlike bad invitations or principals below.
    val arn = data.organization3.arn as? String
      ?: return IOResult.Error(ResponseError.DeveloperMessage("arn was not found in response"))

    // Invitations or principals that fail conversion are silently left out rather than failing the
    // result.
    val invitations = data.organization3.invitations.mapNotNull { it.toVmsInvitation() }

    val principals = data.organization3.principals.mapNotNull { it.toVmsPrincipal() }

    return IOResult.Success(
      VmsApiOrganizationPrincipals(
        arn = arn,
        name = data.organization3.name,
        invitations = invitations,
        principals = principals,
      )
    )
  }

  suspend fun updateUserRole(
    resourceGroupArn: ResourceGroupArn,
    principalArn: String,
    newRole: VmsApiPrincipalApplicationRole,
  ): IOResult<ResponseError, Unit> {
    // The client is scoped by the resource group id, and the same group is the access target whose
    // role changes.
    val client = clientFactory.create(
      scope = VmsApiApolloClientFactory.NodeScope(resourceGroupArn.resourceGroupId)
    )
    val requestArn by resourceGroupArn
    val input = UpdatePrincipalInput(
      target = AccessTargetReferenceInput(requestArn),
      principalArn = principalArn,
      role = newRole.toApiRole()
    )

    val response = try {
      withContext(ioDispatcher) {
        client.mutation(UpdatePrincipalMutation(input)).execute()
      }
    } catch (e: ApolloException) {
      return IOResult.Error(e.toResponseError())
    }

    response.errors?.also {
      return IOResult.Error(it.map { ResponseError.from(it.message) }.min())
    }

    return IOResult.Success(Unit)
  }

  /**
   * The organization ARN only selects the client scope; the mutation input carries just the
   * principal ARN.
   */
  suspend fun removePrincipal(organizationArn: OrganizationArn, principalArn: String): IOResult<ResponseError, Unit> {
    val client = clientFactory.create(
      scope = VmsApiApolloClientFactory.NodeScope(organizationArn.organisationId)
    )
    val input = DeletePrincipalInput(
      principalArn = principalArn,
    )

    val response = try {
      withContext(ioDispatcher) {
        client.mutation(DeletePrincipalMutation(input)).execute()
      }
    } catch (e: ApolloException) {
      return IOResult.Error(e.toResponseError())
    }

    response.errors?.also {
      return IOResult.Error(it.map { ResponseError.from(it.message) }.min())
    }

    return IOResult.Success(Unit)
  }

  private fun GetOrganizationPrincipalsQuery.Principal.toVmsPrincipal(): VmsApiOrganizationPrincipals.Principal? {
    val arn = arn as? String ?: return null
    // Accesses with no application role are skipped, so a principal whose accesses all lack one
    // ends with an empty list, is logged and dropped.
    val accesses = accesses
      .mapNotNull { it.toVmsApplicationRole() }
      .takeIf { it.isNotEmpty() }
      ?: run {
        AxisLog.w("Found a principal without any application roles, filtering it out: $this")
        return null
      }

    // Principals without the asMyAxisPrincipal shape, or without a contact email, are dropped
    // without a log.
    val principal = asMyAxisPrincipal ?: return null
    val email = principal.contactInfo?.email ?: return null

    // Pending principals need no full name; only existing ones do.
    return if (principal.isPending) {
      VmsApiOrganizationPrincipals.Principal.Pending(
        arn = arn,
        roles = accesses,
        email = email,
      )
    } else {
      // An existing principal without a full name is dropped, since its name is taken from it.
      VmsApiOrganizationPrincipals.Principal.Existing(
        arn = arn,
        roles = accesses,
        email = email,
        name = principal.contactInfo.fullName ?: return null,
      )
    }
  }

  private fun GetOrganizationPrincipalsQuery.Access1.toVmsApplicationRole(): VmsApiPrincipalApplicationRole? {
    // A null role makes this access return null so the caller's mapNotNull skips it.
    val applicationRole: ApplicationRole = applicationRole ?: return null
    return applicationRole.toVmsApiPrincipalApplicationRole()
  }

  /**
   * Only the invitation arn and invitee principal arn are required; inviterEmail is passed through
   * as given.
   */
  private fun GetOrganizationPrincipalsQuery.Invitation.toVmsInvitation(): VmsApiOrganizationPrincipals.Invitation? {
    return VmsApiOrganizationPrincipals.Invitation(
      arn = arn as? String ?: return null,
      invitedPrincipalArn = invitee.principalArn as? String ?: return null,
      inviterEmail = inviter.email
    )
  }

  /**
   * The when has no else branch, so a new role subtype must be mapped here; Unknown of any value
   * becomes the UNKNOWN__ constant.
   */
  private fun VmsApiPrincipalApplicationRole.toApiRole(): ApplicationRole = when (this) {
    VmsApiPrincipalApplicationRole.Admin -> ApplicationRole.ADMIN
    VmsApiPrincipalApplicationRole.Operator -> ApplicationRole.OPERATOR
    VmsApiPrincipalApplicationRole.Viewer -> ApplicationRole.VIEWER
    is VmsApiPrincipalApplicationRole.Unknown -> ApplicationRole.UNKNOWN__
  }
}
