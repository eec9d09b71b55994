/*
 * Keeps a local copy of each site's user list, keyed by organization and site, and converts
 * between the app's Access values and the stored AccessData form. Reads return a Flow that emits a
 * converted list for every list the DAO emits. Saves, role changes and removals are suspend calls
 * that move onto the injected dispatcher. Saving replaces the whole list for a site, so
 * readSiteUsers shows the last saved list plus any later single-user edits.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.armdisarm.SiteUserDataDao
import com.dortedex.companion.database.folders.FolderUserDataDao
import com.dortedex.companion.database.siteuser.AccessData
import com.dortedex.companion.database.siteuser.SiteUserData
import com.dortedex.companion.navigation.user.Access
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class SiteUsersStorage(
    private val folderUsersDataDao: FolderUserDataDao =
        CompanionDatabase.getInstance().folderUserDataDao(),
    private val siteUserDataDao: SiteUserDataDao =
        CompanionDatabase.getInstance().siteUserDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    fun readSiteUsers(organizationId: String, siteId: String): Flow<List<SiteUsersFetcherService.SiteUser>> {
        // The DAO takes siteId before organizationId, which is the reverse of this method's
        // parameters. Only one access is stored per user, so each SiteUser comes back with a
        // one-item access list.
        return siteUserDataDao.get(siteId, organizationId).map { userData ->
            userData.map { data ->
                SiteUsersFetcherService.SiteUser(
                    data.userId,
                    data.email,
                    data.name,
                    listOf(data.access.toAccess()),
                    data.isPending,
                )
            }
        }
    }

    suspend fun saveSiteUsers(
        organizationId: String,
        siteId: String,
        users: List<SiteUsersFetcherService.SiteUser>,
    ) = withContext(ioDispatcher) {
        // Every stored row for this site is cleared first, so users missing from the new list do
        // not linger. This two-key remove is not the three-key overload that deletes a single
        // user.
        siteUserDataDao.remove(siteId, organizationId)
        siteUserDataDao.insert(
            users.map { user ->
                // The lowest access of the user is stored; throws if the user has none.
                val access = user.accesses.min()
                SiteUserData(
                    siteId,
                    organizationId,
                    user.id,
                    user.name,
                    user.email,
                    access.toAccessData(),
                    user.isPending,
                )
            },
        )
    }

    suspend fun updateUser(organizationId: String, siteId: String, userId: String, access: Access) {
        withContext(ioDispatcher) {
            // Only the stored access of the one matching user is overwritten, in the AccessData
            // form.
            siteUserDataDao.update(userId, siteId, organizationId, access.toAccessData())
        }
    }

    suspend fun removeUser(organizationId: String, siteId: String, userId: String) {
        withContext(ioDispatcher) {
            siteUserDataDao.remove(userId, siteId, organizationId)
        }
    }

    /**
     * Unknown keeps its name, so a role the app does not recognise comes back unchanged after a
     * save and a read.
     */
    private fun Access.toAccessData(): AccessData =
        when (this) {
            Access.Admin -> AccessData.Admin
            Access.Operator -> AccessData.Operator
            Access.Viewer -> AccessData.Viewer
            is Access.Unknown -> AccessData.Unknown(name)
        }

    private fun UserRole.toCompanionAccess(): Access.CompanionAccess = when (this) {
        UserRole.ADMIN -> Access.Admin
        UserRole.OPERATOR -> Access.Operator
        UserRole.VIEWER -> Access.Viewer
        UserRole.UNKNOWN -> throw UnsupportedOperationException("Unknown role cannot be converted into a known companion role.")
    }

    internal fun AccessData.toAccess(): Access =
        when (this) {
            AccessData.Admin -> Access.Admin
            AccessData.Operator -> Access.Operator
            AccessData.Viewer -> Access.Viewer
            is AccessData.Unknown -> Access.Unknown(name)
        }
}
