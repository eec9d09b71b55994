/*
 * Wraps the Connect folder and user REST services: each method builds a call through one of the
 * two service factories, hands it to ConnectApiClient.execute and maps the returned body into app
 * models. The suspending methods run execute on ioDispatcher, while createFolder and
 * addRoleToFolder run it on the caller's thread. Directly used methods throw ConnectApiException,
 * whereas inviteUser, getSites, updateUser and removeUser turn it into an IOResult.Error built
 * from its message.
 */
package com.dortedex.companion.connectapi.folderservice

import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.connectapi.ConnectApiClient
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.connectapi.apifactory.ConnectFolderServiceFactory
import com.dortedex.companion.connectapi.apifactory.ConnectUserServiceFactory
import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.companion.navigation.sites.SitesFetcherService
import com.dortedex.companion.navigation.user.Access
import com.dortedex.companion.navigation.user.usermanagement.SiteUserRemoverService
import com.dortedex.companion.navigation.user.usermanagement.SiteUserUpdaterService
import com.dortedex.companion.navigation.user.usermanagement.SiteUsersFetcherService
import com.dortedex.companion.navigation.usersettings.invitations.InvitationSenderService
import com.dortedex.connectswaggerapi.folderservice.api.FoldersApi
import com.dortedex.connectswaggerapi.folderservice.api.OrganizationsApi
import com.dortedex.connectswaggerapi.folderservice.api.RolesApi
import com.dortedex.connectswaggerapi.folderservice.model.FolderResponseBody
import com.dortedex.connectswaggerapi.folderservice.model.FolderToAddRequestBody
import com.dortedex.connectswaggerapi.folderservice.model.FolderWithRolesResponseBody
import com.dortedex.connectswaggerapi.folderservice.model.RoleRequestBody
import com.dortedex.connectswaggerapi.userservice.api.FolderUsersApi
import com.dortedex.connectswaggerapi.userservice.model.EmailToInviteRequestDto
import com.dortedex.connectswaggerapi.userservice.model.ReferenceDto
import com.dortedex.connectswaggerapi.userservice.model.RoleDto
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dependencies default to new factories, a new client and Dispatchers.IO, and other instances or
 * dispatchers can be passed in instead.
 */
class CompanionFoldersApi(
    private val connectFolderServiceFactory: ConnectFolderServiceFactory = ConnectFolderServiceFactory(),
    private val connectApiClient: ConnectApiClient = ConnectApiClient(),
    private val connectUserServiceFactory: ConnectUserServiceFactory = ConnectUserServiceFactory(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) :
    InvitationSenderService,
    SitesFetcherService,
    SiteUsersFetcherService,
    SiteUserUpdaterService,
    SiteUserRemoverService {

    /**
     * Returns null when execute yields no body, otherwise one CompanionUser per returned entry, so
     * an empty body gives an empty list; offset and limit are sent as 0, as in fetchUsers.
     */
    @Throws(ConnectApiException::class)
    suspend fun getFolderUsers(folderId: String) : List<CompanionUser>? {
        val usersCall = connectUserServiceFactory
            .getRestfulService(FolderUsersApi::class.java)
            .getFoldersByFolderIdCollaboratorsWithOffsetLimit(
                folderId,
                null,
                0,
                0
            )
        val response = withContext(ioDispatcher) {
            connectApiClient.execute(usersCall)
        }
            ?: return null

        AxisLog.d("Successfully fetched users from remote: ", response.toString())
        return response.map { CompanionUser(it) }
    }

    /**
     * Invites email to the folder with the single role whose id is userRole.connectId, and throws
     * ConnectApiException instead of returning null when the body is missing.
     */
    @Throws(ConnectApiException::class)
    suspend fun inviteUserToFolder(
        folderId: String, email: String, userRole : UserRole) : CompanionUser {

        val connectRole = ReferenceDto()
            .id(userRole.connectId)
        val inviteCall = connectUserServiceFactory
            .getRestfulService(FolderUsersApi::class.java)
            .postFoldersByFolderIdInvitesWithUseCurity(
                null,
                folderId,
                EmailToInviteRequestDto()
                    .email(email)
                    .addRoleIdsItem(connectRole),
                true
            )
        val response = withContext(ioDispatcher) {
            connectApiClient.execute(inviteCall)
        } ?: throw ConnectApiException("Invalid empty response from api.")
        AxisLog.d("Successfully sent an invitation with parameters: ", response.toString())
        return CompanionUser(response)
    }

    /**
     * Runs execute on the calling thread, since this method is not suspending and switches no
     * dispatcher; a null body raises ConnectApiException.
     */
    @Throws(ConnectApiException::class)
    fun createFolder(folderName: String, organizationId: String): CompanionFolder {
        val usersService = connectFolderServiceFactory.getRestfulService(FoldersApi::class.java)
        // Fully qualified because the imported ReferenceDto belongs to the user service; this one
        // names the organization as the new folder's parent.
        val group = com.dortedex.connectswaggerapi.folderservice.model.ReferenceDto()
            .id(organizationId)

        val folderToAddRequestBody = FolderToAddRequestBody()
            .name(folderName)
            .parent(group)
            .attributes(listOf(ATTRIBUTE_COMPANION, ATTRIBUTE_SITE))

        val addFolderCall = usersService.postFolders(null, folderToAddRequestBody)
        val location = connectApiClient.execute(addFolderCall) ?: throw ConnectApiException("Folder call returned null!")

        return location.toCompanionFolder()
    }

    /**
     * Removes one role from a user in a folder; the result of execute is ignored and any exception
     * from it reaches the caller, since nothing here catches it.
     */
    suspend fun deleteRoleInFolderWithId(folderId : String, userId : String, role : UserRole) {
        val call = connectFolderServiceFactory
            .getRestfulService(RolesApi::class.java)
            .deleteFoldersByFolderIdUsersByUserIdRolesByRoleId(
                folderId,
                userId,
                role.connectId,
                ""
            )
        withContext(ioDispatcher){ connectApiClient.execute(call)}
    }

    /**
     * Removes the user from the whole organization, not just a folder; removeUser sends the same
     * request but wraps errors in IOResult.
     */
    @Throws(ConnectApiException::class)
    suspend fun deleteUserFromOrganization(organizationId: String, userId: String) {
        val call = connectUserServiceFactory
            .getRestfulService(OrganizationsApi::class.java)
            .removeUserFromOrganization(organizationId, userId)
        withContext(ioDispatcher){ connectApiClient.execute(call)}
    }

    @Throws(ConnectApiException::class)
    fun addRoleToFolder(role: UserRole, folderId: String, userId: String) {
        val call = connectFolderServiceFactory.getRestfulService(RolesApi::class.java)
            .postFoldersByFolderIdUsersByUserIdRoles(
                null,
                folderId,
                userId,
                RoleRequestBody().id(role.connectId)
            )

        connectApiClient.execute(call)
    }

    /**
     * Sends the same invite request as inviteUserToFolder, but reports the outcome as an IOResult
     * instead of throwing.
     */
    override suspend fun inviteUser(
        organizationId: String,
        resourceId: String,
        receiverEmailAddress: String,
        access: Access.CompanionAccess
    ): IOResult<ResponseError, Unit> {

        val connectRole = ReferenceDto()
            .id(access.toUserRole().connectId)
        val inviteCall = connectUserServiceFactory
            .getRestfulService(FolderUsersApi::class.java)
            .postFoldersByFolderIdInvitesWithUseCurity(
                null,
                resourceId,
                EmailToInviteRequestDto()
                    .email(receiverEmailAddress)
                    .addRoleIdsItem(connectRole), true
            )
        return try {
            val response = withContext(ioDispatcher) {
                connectApiClient.execute(inviteCall)
            }
            // Success needs a non-null hid in the body; a null body or a missing hid becomes a
            // DeveloperMessage error.
            if (response?.hid != null) {
                return IOResult.Success(Unit)
            } else {
                IOResult.Error(ResponseError.DeveloperMessage("No hid available in response when inviting a user."))
            }
        } catch (e: ConnectApiException) {
            // A ConnectApiException with a message becomes ResponseError.from of that message; one
            // without a message becomes a fixed DeveloperMessage. Other exception types are not
            // caught.
            IOResult.Error(e.message?.let {
                ResponseError.from(it)
            } ?: ResponseError.DeveloperMessage("No error available when inviting a user"))
        }
    }

    /**
     * Lists the folders with their roles as Site values; a null body is reported as Success with
     * an empty list, not as an error.
     */
    override suspend fun getSites(): IOResult<ResponseError, List<SitesFetcherService.Site>> {
        val foldersCall = connectFolderServiceFactory
            .getRestfulService(FoldersApi::class.java)
            .getFoldersWithIdsWithRoles(null, null, true)
        return try {
            val response = withContext(ioDispatcher) {
                connectApiClient.execute(foldersCall)
            }
            IOResult.Success(response?.map { it.toSite() } ?: listOf())

        } catch (e: ConnectApiException) {
            IOResult.Error(ResponseError.from(e.message ?: "Failed to get sites due to $e"))
        }
    }

    /**
     * Unlike getSites, a null body here is an Error, and a ConnectApiException from execute is not
     * caught, so it reaches the caller; organizationId is not used.
     */
    override suspend fun fetchUsers(
        siteId: String,
        organizationId: String
    ): IOResult<ResponseError, List<SiteUsersFetcherService.SiteUser>> {
        val usersCall = connectUserServiceFactory
            .getRestfulService(FolderUsersApi::class.java)
            .getFoldersByFolderIdCollaboratorsWithOffsetLimit(
                siteId,
                null,
                0,
                0
            )
        val response = withContext(ioDispatcher) {
            connectApiClient.execute(usersCall)
        }

        if (response == null) {
            return IOResult.Error(ResponseError.DeveloperMessage("Response was empty when fetching users"))
        }

        // The display name joins first and last name with one space, e.g. Ann and Lee give "Ann
        // Lee"; each RoleDto becomes an Access through toResourceGroupAccess.
        return IOResult.Success(response.map {
            SiteUsersFetcherService.SiteUser(
                it.hid,
                it.email,
                "${it.firstName} ${it.lastName}",
                accesses = it.roles.map { role -> role.toResourceGroupAccess() },
                it.isIsPending
            )
        })
    }

    override suspend fun updateUser(
        siteId: String,
        organizationId: String,
        userId: String,
        currentAccess: Access.CompanionAccess,
        newAccess: Access.CompanionAccess
    ): IOResult<ResponseError, Unit> {
        return try {
            // The new role is added before the old one is removed: if adding throws, the old role
            // is left untouched; if removing throws, the user holds both roles while Error is
            // returned.
            addRoleInFolderWithId(
                siteId,
                userId,
                newAccess.toUserRole()
            )
            deleteRoleInFolderWithId(
                siteId,
                userId,
                currentAccess.toUserRole()
            )
            IOResult.Success(Unit)
        } catch (e: ConnectApiException) {
            IOResult.Error(e.message?.let {
                ResponseError.from(it)
            } ?: ResponseError.DeveloperMessage("No error available when updating the user role"))
        }
    }

    override suspend fun removeUser(
        organizationId: String,
        userId: String
    ): IOResult<ResponseError, Unit> {
        val call = connectUserServiceFactory
            .getRestfulService(OrganizationsApi::class.java)
            .removeUserFromOrganization(organizationId, userId)
        return try {
            // Success is built inside withContext, so it is returned only after execute finishes
            // without throwing.
            withContext(ioDispatcher) {
                connectApiClient.execute(call)
                IOResult.Success(Unit)
            }
        } catch (e: ConnectApiException) {
            IOResult.Error(e.message?.let {
                ResponseError.from(it)
            } ?: ResponseError.DeveloperMessage("No error available when removing a user. "))
        }
    }

    private suspend fun addRoleInFolderWithId(folderId : String, userId : String, role : UserRole) {
        val call = connectFolderServiceFactory
            .getRestfulService(RolesApi::class.java)
            .postFoldersByFolderIdUsersByUserIdRoles(
                null,
                folderId,
                userId,
                RoleRequestBody().id(role.connectId)
            )
        withContext(ioDispatcher) {
            connectApiClient.execute(
                call
            )
        }
    }

    /**
     * Compares the role name exactly with the three role-name constants; any other name, including
     * one that differs only in case, is kept inside Access.Unknown.
     */
    private fun RoleDto.toResourceGroupAccess(): Access {
        return when (this.name) {
            ADMIN_ROLE_NAME -> Access.Admin
            VIEWER_ROLE_NAME -> Access.Viewer
            OPERATOR_ROLE_NAME -> Access.Operator
            else -> Access.Unknown(this.name)
        }
    }

    /**
     * The when has no else branch, so it must stay exhaustive and a new Access subtype will not
     * compile here until it is mapped; every Unknown becomes UserRole.UNKNOWN.
     */
    private fun Access.toUserRole() : UserRole {
        return when(this) {
            Access.Admin -> UserRole.ADMIN
            Access.Operator -> UserRole.OPERATOR
            Access.Viewer -> UserRole.VIEWER
            is Access.Unknown -> UserRole.UNKNOWN
        }
    }

    /**
     * The role names must equal the names the service returns in RoleDto.name, since
     * toResourceGroupAccess matches them exactly.
     */
    companion object {
        private const val ADMIN_ROLE_NAME = "AXIS Companion Administrator"
        private const val VIEWER_ROLE_NAME = "AXIS Companion Viewer"
        private const val OPERATOR_ROLE_NAME = "AXIS Companion Operator"

        private const val ATTRIBUTE_COMPANION = "AXIS Companion"
        private const val ATTRIBUTE_SITE = "site"
    }
}

/**
 * Keeps only role names containing the same text as ATTRIBUTE_COMPANION, converts them with
 * UserRole.from and picks the one declared first in UserRole. With null roles or no matching name
 * the chain yields null, which toAccess turns into Access.Unknown with an empty name.
 */
internal fun FolderWithRolesResponseBody.toSite(): SitesFetcherService.Site =
        SitesFetcherService.Site(
                id = this.id,
                name = this.name,
                organizationId = this.organization.id,
                accessLevel = this.roles
                        ?.filter { it.name.contains("AXIS Companion") }
                        ?.map { UserRole.from(it.name) }
                        ?.minByOrNull { it.ordinal }
                        .toAccess()
        )

/**
 * Only ADMIN, OPERATOR and VIEWER map to known accesses; any other UserRole becomes Access.Unknown
 * carrying its connectName, and null gives Access.Unknown with an empty name.
 */
private fun UserRole?.toAccess(): Access =
        when (this) {
                UserRole.ADMIN -> Access.Admin
                UserRole.OPERATOR -> Access.Operator
                UserRole.VIEWER -> Access.Viewer
                else -> Access.Unknown(this?.connectName.orEmpty())
        }

internal fun FolderResponseBody.toCompanionFolder() =
        CompanionFolder(this.id, this.name, this.organization?.id)
