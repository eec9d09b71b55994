/*
 * Coordinates the site-user services with local storage. Role updates and removals go to the
 * server first and reach storage only on success, while invitations are passed straight through.
 * getSiteUsers reads storage, refreshes it from the fetcher and then streams the stored users
 * wrapped as Loading, Success or Error. The Access and UserRole conversions live here, and the
 * mapping flow borrows toUserRole through the repository instance.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.companion.navigation.user.Access
import com.dortedex.companion.navigation.usersettings.invitations.InvitationSenderService
import com.dortedex.model.entity.OrganizationArn
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Each dependency defaults to a ServiceFactory instance or a new SiteUsersStorage and can be
 * replaced through the constructor.
 */
class SiteUsersRepository(
    internal val fetcherService: SiteUsersFetcherService = ServiceFactory.getResourceGroupUsersFetcherService(),
    private val updaterService: SiteUserUpdaterService = ServiceFactory.getSiteUserUpdaterService(),
    private val removerService: SiteUserRemoverService = ServiceFactory.getSiteUserRemoverService(),
    private val invitationSenderService: InvitationSenderService = ServiceFactory.getInvitationSenderService(),
    internal val siteUsersStorage: SiteUsersStorage = SiteUsersStorage(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Throws UnsupportedOperationException before any network call if either role is UNKNOWN,
     * because both conversions run while the updater's arguments are built.
     */
    suspend fun updateRoleForUser(
        userId: String,
        siteId: String,
        organizationId: String,
        currentRole: UserRole,
        newRole: UserRole,
    ): IOResult<ResponseError, Unit> =
        when (
            val result = updaterService.updateUser(
                siteId = siteId,
                organizationId = organizationId,
                userId = userId,
                currentAccess = currentRole.toCompanionAccess(),
                newAccess = newRole.toCompanionAccess(),
            )
        ) {
            is IOResult.Error -> IOResult.Error(result.value)
            is IOResult.Success -> {
                // Storage changes only after the server accepts the change, so a failed update
                // leaves the cached role untouched.
                siteUsersStorage.updateUser(
                    organizationId = organizationId,
                    siteId = siteId,
                    userId = userId,
                    access = newRole.toCompanionAccess()
                )
                IOResult.Success(Unit)
            }
        }

    /**
     * The remover gets only the organization and the user, so siteId matters only for the storage
     * removal that follows a success.
     */
    suspend fun removeUser(
        userId: String,
        siteId: String,
        organizationId: String,
    ): IOResult<ResponseError, Unit> =
        when (val result = removerService.removeUser(OrganizationArn(organizationId), userId)) {
            is IOResult.Error -> IOResult.Error(result.value)
            is IOResult.Success -> {
                siteUsersStorage.removeUser(
                    organizationId = organizationId,
                    siteId = siteId,
                    userId = userId,
                )
                IOResult.Success(Unit)
            }
        }

    /**
     * Returns the sender's result as is, and nothing is written to storage here.
     */
    suspend fun inviteUser(
        siteId: String,
        organizationId: String,
        email: String,
        access: Access.CompanionAccess,
    ): IOResult<ResponseError, Unit> =
        invitationSenderService.inviteUser(
            resourceGroupArn = ResourceGroupArn(siteId, organizationId),
            receiverEmailAddress = email,
            access = access,
        )

    /**
     * Internal so SiteUserMappingFlowCollector can call it through with(repository). The when
     * covers every Access case, Unknown included.
     */
    internal fun Access.toUserRole(): UserRole = when (this) {
        Access.Admin -> UserRole.ADMIN
        Access.Operator -> UserRole.OPERATOR
        Access.Viewer -> UserRole.VIEWER
        is Access.Unknown -> UserRole.UNKNOWN
    }

    /**
     * Reverse of toUserRole for the known roles; UNKNOWN has no companion access, so it throws.
     */
    private fun UserRole.toCompanionAccess(): Access.CompanionAccess = when (this) {
        UserRole.ADMIN -> Access.Admin
        UserRole.OPERATOR -> Access.Operator
        UserRole.VIEWER -> Access.Viewer
        UserRole.UNKNOWN -> throw UnsupportedOperationException(
            "Unknown role cannot be converted into a known companion role."
        )
    }

    /**
     * Emits Loading(emptyList()), then Loading with the stored users, then Success or Error, each
     * carrying what storage holds.
     */
    fun getSiteUsers(
        siteId: String,
        organizationId: String,
    ): Flow<NetworkResource<List<CompanionUser>>> = flow {
        // The first emission carries an empty list, so collectors see a Loading state before
        // storage has been read.
        emit(NetworkResource.Loading(emptyList()))

        // Show the cached users while the fresh list is being fetched.
        val cachedListOfUsers = SiteUserMappingFlow(
            siteUsersStorage.readSiteUsers(
                organizationId = organizationId,
                siteId = siteId,
            ),
            repository = this@SiteUsersRepository,
        ).first()

        // The second Loading holds the cached users, mapped through toUserRole, so the last saved
        // list shows while the fetch is running.
        emit(NetworkResource.Loading(cachedListOfUsers))

        // The try covers both the fetch and the save, so an exception from either leads to the
        // NetworkBoundErrorResponseFlow branch.
        val upstream = try {
            when (val result = fetcherService.fetchUsers(siteId, organizationId)) {
                is IOResult.Error -> {
                    // On a reported failure nothing is saved, so the error is shown with the
                    // previously cached users.
                    NetworkBoundErrorFlow(
                        upstream = SiteUserMappingFlow(
                            upstream = siteUsersStorage.readSiteUsers(
                                organizationId = organizationId,
                                siteId = siteId,
                            ),
                            repository = this@SiteUsersRepository
                        ),
                        result = result
                    )
                }
                is IOResult.Success -> {
                    // The save comes before the success flow is built, so the list read back is
                    // the fresh one. Fetched users are only ever emitted through storage.
                    siteUsersStorage.saveSiteUsers(
                        organizationId = organizationId,
                        siteId = siteId,
                        users = result.value
                    )

                    NetworkBoundSuccessFlow(
                        upstream = SiteUserMappingFlow(
                            siteUsersStorage.readSiteUsers(
                                organizationId = organizationId,
                                siteId = siteId,
                            ),
                            repository = this@SiteUsersRepository
                        )
                    )
                }
            }
        } catch (networkErrorException: Throwable) {
            // ResponseError.from receives the exception message, which is null for exceptions
            // created without one.
            NetworkBoundErrorResponseFlow(
                upstream = SiteUserMappingFlow(
                    siteUsersStorage.readSiteUsers(
                        organizationId = organizationId,
                        siteId = siteId,
                    ),
                    repository = this@SiteUsersRepository
                ),
                error = ResponseError.from(errorString = networkErrorException.message)
            )
        }

        // Every value the chosen storage-backed flow produces is forwarded, so the returned flow
        // lasts as long as that flow does. Each new collection repeats the whole read, fetch and
        // save sequence.
        emitAll(upstream)
    }
}
