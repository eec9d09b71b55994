/*
 * Handles folder events from the websocket feed. A deletion clears the folder's local data through
 * FolderCleanup and then shows a long toast on the main dispatcher. A rename writes the new name
 * through the folder DAO on the database dispatcher. isFolderEvent filters by resource type, and
 * handle dispatches on event type. Events with a missing id or name, and events of any other type,
 * are only logged.
 */
package com.dortedex.companion.websocket

import android.widget.Toast
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.folders.FolderCleanup
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The defaults bind the shared database's folder DAO and the IO and Main dispatchers, and each one
 * can be replaced through the constructor.
 */
class FolderEventHandler(
    private val folderCleanup: FolderCleanup = FolderCleanup(),
    private val folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao(),
    private val dbDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    enum class EventType(val eventType: String?) {
        DELETED("deleted"), RENAMED("renamed"), UNSUPPORTED(null);

        companion object {
            fun fromValue(text: String?): EventType {
                // Matching is exact and case-sensitive, so an unknown value such as "Deleted" maps
                // to UNSUPPORTED, and a null text matches UNSUPPORTED's own null value.
                return values().firstOrNull { it.eventType == text } ?: UNSUPPORTED
            }
        }
    }

    fun isFolderEvent(event: GeneratedAxisConnectEvent): Boolean {
        // Any other resourceType, including null, gives false.
        return event.resourceType == RESOURCE_TYPE
    }

    suspend fun handle(event: GeneratedAxisConnectEvent) {
        when (EventType.fromValue(event.eventType)) {
            EventType.DELETED -> {
                AxisLog.d("Handling folder deleted event")
                // The id is read from the before snapshot, while a rename reads it from current.
                val folderId = event.eventData?.before?.folder?.id
                if (folderId == null) {
                    AxisLog.e("Folder id not available, cannot handle event: (${event.resourceType}, ${event.eventType})")
                    return
                }
                folderCleanup.cleanupFolder(folderId)
                // Only the toast switches to mainDispatcher, because toasts must be shown on the
                // main thread. The cleanup call runs in the caller's context.
                withContext(mainDispatcher) {
                    showDeletedToast()
                }
            }
            EventType.RENAMED -> {
                AxisLog.d("Handling folder renamed event")
                val folderId = event.eventData?.current?.folder?.id
                val currentFolderName = event.eventData?.current?.folder?.name
                // The previous name is used only in the log below and may be null.
                val previousFolderName = event.eventData?.before?.folder?.name

                if (folderId == null) {
                    AxisLog.e("Folder id not available, cannot change name for $currentFolderName, event: (${event.resourceType}, ${event.eventType})")
                    return
                }
                if (currentFolderName == null) {
                    AxisLog.e("Folder name not available, cannot change for $folderId, event: (${event.resourceType}, ${event.eventType})")
                    return
                }

                AxisLog.d("Update name of folder $folderId to $currentFolderName, from $previousFolderName")
                // The DAO write runs on dbDispatcher rather than in the caller's context.
                withContext(dbDispatcher) {
                    folderDataDao.updateName(folderId, currentFolderName)
                }
            }
            else -> {
                AxisLog.d("Unhandled folder event ${event.eventType}")
            }
        }
    }

    private fun showDeletedToast() {
        val context = CompanionApplication.context
        val toast = Toast.makeText(context, context.resources.getText(R.string.folder_removed), Toast.LENGTH_LONG)
        toast.show()
    }

    private companion object {
        @Deprecated("Use field resourceType in the event instead")
        const val RESOURCE_TYPE = "folder"
    }
}
