/*
 * Resolves a folder, device or video source id to its ResourceGroupArn using only local database
 * rows. Every lookup ends at a folder: a video source maps to its device, a device maps to its
 * folder, and the folder's id and organization form the ARN. Any missing row along the chain logs
 * an error and yields null instead of throwing. The DAOs default to the CompanionDatabase
 * singleton and can be injected.
 */
package com.dortedex.companion.valueobject.resourcegroup

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.database.folders.FolderData
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class loads [ResourceGroupArn] from local storage,
 * given that the resource has local data in either the device or the folder database.
 */
class ResourceGroupArnLoader(
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao(),
    private val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Synchronous DAO lookups run on ioDispatcher, which is Dispatchers.IO by default; the when
     * must stay exhaustive over AssociatedId's subclasses.
     */
    suspend fun load(associatedId: AssociatedId) = withContext(ioDispatcher) {
        when (associatedId) {
            is FolderId -> getFromFolder(associatedId.id)
            is DeviceId -> getFromDevice(associatedId.id)
            is VideoSourceId -> getFromVideoSource(associatedId.id)
        }
    }

    private fun getFromFolder(folderId: String): ResourceGroupArn? {
        // The elvis falls back to logging and null when no folder row matches.
        return folderDataDao.getSynchronously(folderId)?.toResourceGroupArn()
            ?: run {
                AxisLog.e("Failed to find folder $folderId")
                null
            }
    }

    private fun getFromDevice(deviceId: String): ResourceGroupArn? {
        val deviceData = deviceDataDao.getDeviceSynchronously(deviceId) ?: run {
            AxisLog.e("Failed to find device for $deviceId")
            return null
        }
        // A device found without a matching folder still returns null.
        return getFromFolder(deviceData.folderId)
    }

    private fun getFromVideoSource(videoSourceId: String): ResourceGroupArn? {
        val videoSourceData = videoSourceDataDao.getVideoSourceSynchronously(videoSourceId) ?: run {
            AxisLog.e("Failed to find video source for $videoSourceId")
            return null
        }
        // Example: a video source resolves through its device to a folder in three lookups, and a
        // failure at any step stops there.
        return getFromDevice(videoSourceData.deviceId)
    }

    private fun FolderData.toResourceGroupArn(): ResourceGroupArn {
        // Built from the folder's own id and organizationId, so devices and video sources share
        // their folder's ARN.
        return ResourceGroupArn(id, organizationId)
    }
}
