/*
 * Applies role events from the event feed to the stored folder role of one user. handle maps the
 * event type, pulls site, roles and users through getFolderUserRoles, skips events that do not
 * list the user, and reduces the roles to the highest one. Created events only raise the stored
 * role, while deleted events write any differing role and show a toast. Database work runs on the
 * injected database dispatcher and toasts on the main one.
 */
package com.dortedex.companion.websocket

import android.widget.Toast
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The DAO and both dispatchers have production defaults but can be passed in, for example by
 * tests.
 */
class UserRoleEventHandler(
    private val userId: String,
    private val folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao(),
    private val dbDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {

    /**
     * handle never checks the resource type, so callers use this first to keep only events whose
     * resourceType is "role".
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun isUserRoleEvent(event: GeneratedAxisConnectEvent) = event.resourceType == RESOURCE_TYPE

    suspend fun handle(event: GeneratedAxisConnectEvent) {
        // Any event type other than roleCreated or roleDeleted, including null, maps to
        // UNSUPPORTED and is only logged.
        when (EventType.fromValue(event.eventType)) {
            EventType.CREATED -> {
                AxisLog.d("Handling role event created")
                val folderUserRoles = getFolderUserRoles(event) ?: run {
                    AxisLog.e("Event (${event.resourceType}, ${event.eventType}) ignored.")
                    return
                }
                val (siteId, roles, users) = folderUserRoles
                if (!users.contains(userId)) {
                    AxisLog.d("Role created event ignored, not for current user")
                    return
                }

                // The highest role is the one with the lowest ordinal
                val highestRole = roles.map(UserRole::fromId).minByOrNull(UserRole::ordinal)
                // The mapped roles are non-null here, so null only comes from an empty roles list.
                if (highestRole == null) {
                    AxisLog.e("Could not parse highest role, event ignored")
                    return
                }

                // return@withContext leaves only this block, which also ends handle because
                // nothing follows it.
                withContext(dbDispatcher) {
                    val folderData = folderDataDao.getSynchronously(siteId)
                    if (folderData == null) {
                        AxisLog.d("Site with id $siteId was not found, event ignored")
                        return@withContext
                    }

                    // Written only when hasMoreAccess is true for the new role against the stored
                    // one; otherwise the stored role stays.
                    if (highestRole.hasMoreAccess(folderData.userRole)) {
                        AxisLog.d("Updating user $userId role for folder $siteId to role ${highestRole.connectName}")
                        folderDataDao.updateRole(siteId, highestRole)
                    }
                }
            }
            EventType.DELETED -> {
                AxisLog.d("Handling role event deleted")
                val folderUserRoles = getFolderUserRoles(event) ?: run {
                    AxisLog.e("Event (${event.resourceType}, ${event.eventType}) ignored.")
                    return
                }
                val (siteId, roles, users) = folderUserRoles
                if (!users.contains(userId)) {
                    AxisLog.d("Role created event ignored, not for current user")
                    return
                }

                // An empty list is stored as UNKNOWN and announced here, because the highest-role
                // step below would yield null for it.
                if (roles.isEmpty()) {
                    AxisLog.d("Received an empty roles list, setting unknown")
                    folderDataDao.updateRole(siteId, UserRole.UNKNOWN)
                    withContext(mainDispatcher) { showAccessUpdatedToast() }
                    return
                }

                // The highest role is the one with the lowest ordinal
                val highestRole = roles.map(UserRole::fromId).minByOrNull(UserRole::ordinal)
                if (highestRole == null) {
                    AxisLog.e("Could not parse highest role, event ignored")
                    return
                }

                withContext(dbDispatcher) {
                    val folderData = folderDataDao.getSynchronously(siteId)
                    if (folderData == null) {
                        AxisLog.d("Site with id $siteId was not found, event ignored")
                        return@withContext
                    }

                    // Unlike the created branch, any differing role is written, so a deletion can
                    // lower access; the toast appears only on a change.
                    if (highestRole != folderData.userRole) {
                        AxisLog.d("Updating user $userId role for folder $siteId to role ${highestRole.connectName}")
                        folderDataDao.updateRole(siteId, highestRole)
                        // Toasts have to be shown from the main thread, so this leaves the
                        // database dispatcher.
                        withContext(mainDispatcher) { showAccessUpdatedToast() }
                    }
                }
            }
            else -> AxisLog.d("Unhandled user role event ${event.eventType}")
        }
    }

    /**
     * Uses the application context, so no activity has to be alive.
     */
    internal fun showAccessUpdatedToast() {
        val appContext = CompanionApplication.context
        Toast.makeText(
            appContext,
            appContext.resources.getText(R.string.site_access_updated),
            Toast.LENGTH_LONG,
        ).show()
    }

    enum class EventType(val eventType: String?) {
        CREATED("roleCreated"),
        DELETED("roleDeleted"),
        UNSUPPORTED(null);

        companion object {
            /**
             * Matches the raw string exactly; for example "roleCreated" gives CREATED, while
             * "roleUpdated" or null give UNSUPPORTED.
             */
            fun fromValue(text: String?) = values().firstOrNull { it.eventType == text } ?: UNSUPPORTED
        }
    }

    private companion object {
        const val RESOURCE_TYPE = "role"
    }
}
