/*
 * Wraps the invitation GraphQL operations (list, invite, accept, cancel) as suspend functions that
 * return IOResult instead of throwing. Each call follows the same steps: create an Apollo client
 * from the factory, run the request on the injected dispatcher, and convert the outcome. A thrown
 * ApolloException is checked first, then any GraphQL errors, which are reduced to the smallest
 * ResponseError, and only then the data. Only sendInvitation scopes its client to a node; the
 * others pass a null scope. Roles are mapped in both directions, outgoing by the private extension
 * at the end and incoming by toVmsApiPrincipalApplicationRole.
 */
package com.dortedex.vmsapi.invitations.api

import com.apollographql.apollo3.exception.ApolloException
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.vmsapi.VmsApiPrincipalApplicationRole
import com.dortedex.vmsapi.api.AcceptInvitationMutation
import com.dortedex.vmsapi.api.CancelInvitationMutation
import com.dortedex.vmsapi.api.GetInvitationsQuery
import com.dortedex.vmsapi.api.InviteMutation
import com.dortedex.vmsapi.api.type.AcceptInvitationInput
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.CancelInvitationInput
import com.dortedex.vmsapi.api.type.InviteInput
import com.dortedex.vmsapi.apollo.VmsApiApolloClientFactory
import com.dortedex.vmsapi.apollo.toResponseError
import com.dortedex.vmsapi.extensions.toVmsApiPrincipalApplicationRole
import com.dortedex.vmsapi.invitations.model.VmsApiInvitation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both dependencies are constructor parameters with defaults, so callers can pass a different
 * client factory or dispatcher.
 */
class InvitationsService(
    private val clientFactory: VmsApiApolloClientFactory = VmsApiApolloClientFactory.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun getInvitations(): IOResult<ResponseError, List<VmsApiInvitation>> {
        val client = clientFactory.create(scope = null)

        // execute() runs inside withContext, so the request happens on ioDispatcher rather than
        // the caller's thread. Only ApolloException becomes an IOResult.Error; any other exception
        // propagates to the caller.
        val call = try {
            withContext(ioDispatcher) {
                client.query(GetInvitationsQuery()).execute()
            }
        } catch (e: ApolloException) {
            return IOResult.Error(e.toResponseError())
        }

        // Any non-null errors list wins over the data, even if partial data came back. min() picks
        // one ResponseError by that type's ordering, so several messages collapse into a single
        // result.
        call.errors?.let { errors ->
            return IOResult.Error(errors.map { ResponseError.from(it.message) }.min())
        }

        val data = call.data ?: return IOResult.Error(
            ResponseError.DeveloperMessage("The response for invitations contained no data")
        )
        // Invitations whose arn, createdAt or organization arn is not a String are dropped rather
        // than failing the whole list. For example, three invitations where one lacks createdAt
        // yield a list of two.
        val invitations = data.invitations.mapNotNull { invitation ->
            val arn = invitation.arn as? String ?: return@mapNotNull null
            val createdAt = invitation.createdAt as? String ?: return@mapNotNull null
            val orgArn = invitation.organization.arn as? String ?: return@mapNotNull null
            // role stays null when the server sends no applicationRole, so consumers must handle a
            // missing role.
            VmsApiInvitation(
                arn = arn,
                createdAt = createdAt,
                senderEmail = invitation.inviter.email,
                organizationArn = orgArn,
                organizationName = invitation.organization.name,
                siteName = invitation.siteName,
                role = invitation.applicationRole?.toVmsApiPrincipalApplicationRole()
            )
        }

        return IOResult.Success(invitations)
    }

    suspend fun sendInvitation(
        resourceGroupArn: ResourceGroupArn,
        email: String,
        userRole: VmsApiPrincipalApplicationRole
    ): IOResult<ResponseError, Unit> {
        // The client is scoped to the resource group's node, unlike the other calls, which use a
        // null scope.
        val client = clientFactory.create(scope = VmsApiApolloClientFactory.NodeScope(resourceGroupArn.resourceGroupId))
        // The ARN string comes through Kotlin property delegation, so ResourceGroupArn's getValue
        // operator decides what is sent as resourceGroupArn.
        val requestArn: String by resourceGroupArn
        val mutation = InviteMutation(
            input = InviteInput(
                resourceGroupArn = requestArn,
                email = email,
                role = userRole.toApplicationRole()
            )
        )

        val call = try {
            withContext(ioDispatcher) {
                client.mutation(mutation).execute()
            }
        } catch (e: ApolloException) {
            return IOResult.Error(e.toResponseError())
        }

        // Mutations that return Unit only check for errors; the response data is never read, so an
        // empty payload still counts as success.
        call.errors?.let { errors ->
            return IOResult.Error(errors.map { ResponseError.from(it.message) }.min())
        }

        return IOResult.Success(Unit)
    }

    suspend fun acceptInvitation(invitationArn: String): IOResult<ResponseError, Unit> {
        val client = clientFactory.create(scope = null)
        val mutation = AcceptInvitationMutation(
            input = AcceptInvitationInput(invitationArn = invitationArn)
        )

        val call = try {
            withContext(ioDispatcher) {
                client.mutation(mutation).execute()
            }
        } catch (e: ApolloException) {
            return IOResult.Error(e.toResponseError())
        }

        call.errors?.let { errors ->
            return IOResult.Error(errors.map { ResponseError.from(it.message) }.min())
        }

        return IOResult.Success(Unit)
    }

    /**
     * Mirrors acceptInvitation step for step and differs only in the mutation and input type sent.
     */
    suspend fun cancelInvitation(invitationArn: String): IOResult<ResponseError, Unit> {
        val client = clientFactory.create(scope = null)
        val mutation = CancelInvitationMutation(
            input = CancelInvitationInput(invitationArn = invitationArn)
        )

        val call = try {
            withContext(ioDispatcher) {
                client.mutation(mutation).execute()
            }
        } catch (e: ApolloException) {
            return IOResult.Error(e.toResponseError())
        }

        call.errors?.let { errors ->
            return IOResult.Error(errors.map { ResponseError.from(it.message) }.min())
        }

        return IOResult.Success(Unit)
    }

    private fun VmsApiPrincipalApplicationRole.toApplicationRole(): ApplicationRole {
        // Maps the core module model to the specific graphql enum; the exhaustive 'when'
        // breaks the build if a new role is added without a mapping.
        return when (this) {
            VmsApiPrincipalApplicationRole.Admin -> ApplicationRole.ADMIN
            VmsApiPrincipalApplicationRole.Operator -> ApplicationRole.OPERATOR
            VmsApiPrincipalApplicationRole.Viewer -> ApplicationRole.VIEWER
            is VmsApiPrincipalApplicationRole.Unknown -> ApplicationRole.UNKNOWN__
        }
    }
}
