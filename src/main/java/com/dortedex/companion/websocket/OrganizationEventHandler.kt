/*
 * Acts on organization feed events after callers filter them with isOrganizationEvent. For a
 * userDeleted event, handle reads the organization id and the current user ids. If the configured
 * user is no longer listed, it cleans up that organization's folders and then shows a toast on the
 * main dispatcher.
 */
package com.dortedex.companion.websocket

import android.content.Context
import android.widget.Toast

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.folders.FolderCleanup
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrganizationEventHandler(private val userId: String, private val folderCleanup: FolderCleanup = FolderCleanup(), private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main) {

    fun isOrganizationEvent(event: GeneratedAxisConnectEvent): Boolean {
       return event.resourceType == RESOURCE_TYPE
    }

    suspend fun handle(event: GeneratedAxisConnectEvent) {
        when (EventType.fromValue(event.eventType)) {
            EventType.USER_DELETED -> {
                AxisLog.d("Handling organization event user deleted")
                val orgId = event.organizationId
                if (orgId == null) {
                    AxisLog.e("Could not parse organization id, cannot handle event: (${event.resourceType}, ${event.eventType})")
                    return
                }
                val currentUserIds = event.eventData?.current?.organization?.userIds
                // A null list aborts, but an empty list means the user is absent and triggers
                // cleanup.
                if (currentUserIds == null) {
                    AxisLog.e("Could not parse current users, cannot handle event: (${event.resourceType}, ${event.eventType})")
                    return
                }
                // Example: userIds [a, b] with userId c removes the organization's folders and
                // shows the toast; with userId a nothing happens.
                if (!currentUserIds.contains(userId)) {
                    AxisLog.d("Handling user access was revoked")
                    folderCleanup.cleanupFoldersForOrganization(orgId)

                    // Cleanup runs in the caller's context; only the toast is switched to
                    // mainDispatcher, since a toast needs a thread with a looper.
                    withContext(mainDispatcher) {
                        showRevokedToast()
                    }
                }
            }
            else -> AxisLog.d("Unhandled organization event ${event.eventType}")
        }
    }

    enum class EventType(val eventType: String?) {
        USER_DELETED("userDeleted"),
        UNSUPPORTED(null);

        companion object {
            /**
             * A null value matches UNSUPPORTED directly and unknown strings fall back to it, so
             * handle never receives null.
             */
            fun fromValue(value: String?): EventType = EventType.values().find { it.eventType == value } ?: UNSUPPORTED
        }
    }

    private fun showRevokedToast() {
        val context: Context = CompanionApplication.context
        val message = context.resources.getText(R.string.site_access_revoked)
        val duration = Toast.LENGTH_LONG
        Toast.makeText(context, message, duration).show()
    }


    private companion object {
        private const val RESOURCE_TYPE = "organization"
    }
}
