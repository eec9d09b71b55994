/*
 * Deletes a folder and the records tied to it through several DAOs and the TimeboxDb store,
 * running on an injectable dispatcher that defaults to Dispatchers.IO. cleanupFolder captures
 * device ids and serial numbers before deleting, then uses them to remove per-device rows and
 * timeline data. cleanupFoldersForOrganization looks up an organization's folders and runs
 * cleanupFolder on each in turn.
 */
package com.dortedex.companion.folders

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.FirmwareDataDao
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.database.events.FeedEventDataDao
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.database.sourcevalues.DeviceValueDataDao
import com.dortedex.companion.database.sourcevalues.VideoSourceValueDataDao
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.timeline.TimeboxDb
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderCleanup(
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val eventDataDao: FeedEventDataDao = CompanionDatabase.getInstance().feedEventDataDao(),
    private val firmwareDataDao: FirmwareDataDao = CompanionDatabase.getInstance().firmwareDataDao(),
    private val folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao(),
    private val deviceValueDataDao: DeviceValueDataDao = CompanionDatabase.getInstance().deviceValueDataDao(),
    private val videoSourceValueDataDao: VideoSourceValueDataDao = CompanionDatabase.getInstance().videoSourceValueDataDao(),
    private val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao(),
    private val dbDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun cleanupFolder(id: String) {
        AxisLog.d("Clean up folder with id $id")
        withContext(context = dbDispatcher) {
            folderDataDao.delete(id)
            // Read before deleteDevicesInFolder runs, so the ids and serial numbers still reflect
            // the rows about to be removed; reordering would lose them.
            val deletedDevices = deviceDataDao.getSynchronously(id)
            val deletedDeviceIds = deletedDevices?.map { it.id }
            val deletedDeviceSerialNumbers = deletedDevices?.map { it.serialNumber }
            deviceDataDao.deleteDevicesInFolder(id)
            eventDataDao.deleteEventsForFolder(id)
            // When no device list is returned, these per-device deletes are skipped, but firmware
            // and events for the folder are still deleted.
            deletedDeviceIds?.also {
                videoSourceDataDao.deleteDevices(it)
                deviceValueDataDao.delete(it)
                videoSourceValueDataDao.delete(it)
            }
            firmwareDataDao.delete(id)
            // Timeline data is keyed by serial number rather than device id; a null list skips
            // this step.
            deletedDeviceSerialNumbers?.run { TimeboxDb.deleteAll(this) }
        }
    }

    suspend fun cleanupFoldersForOrganization(organizationId: String) {
        AxisLog.d("Clean up folder with organization $organizationId")
        withContext(context = dbDispatcher) {
            // A null result returns without deleting anything; an empty list simply runs no
            // iterations.
            val deletedFolders = folderDataDao.getSynchronouslyForOrganization(organizationId) ?: return@withContext
            for (folder in deletedFolders) {
                // Folders are cleaned one after another, so an exception here stops the remaining
                // folders from being cleaned.
                cleanupFolder(folder.id)
            }
        }
    }
}
