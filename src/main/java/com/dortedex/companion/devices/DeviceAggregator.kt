/*
 * Builds one CompanionDevice for a single video source of a stored device. It reads the device,
 * then its video sources, then its folder through DAOs on databaseDispatcher. If any of these is
 * missing, it logs an error and returns null instead of throwing. The finished device goes through
 * videoProviderPopulator before it is returned.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each DAO, the populator and the dispatcher default to the CompanionDatabase singleton or library
 * objects, and any of them can be passed in instead.
 */
class DeviceAggregator(
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao(),
    private val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao(),
    private val videoProviderPopulator: VideoProviderPopulator = VideoProviderPopulator(),
    private val databaseDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * withContext runs the blocking synchronous DAO reads on databaseDispatcher, not on the
     * caller's thread.
     */
    suspend fun getCompanionDevice(deviceId: String, videoSourceIndex: Int?): CompanionDevice? = withContext(databaseDispatcher) {
        val device = deviceDataDao.getDeviceSynchronously(deviceId) ?: return@withContext null
        val videoSources = videoSourceDataDao.getSynchronously(device.id)
        if (videoSources.isEmpty()) {
            AxisLog.e("Failed to find any video sources for device $deviceId")
            return@withContext null
        }

        // A null index means index 0. The match uses each source's videoSource field, not its list
        // position, so sources numbered 1 and 2 with a null index give null.
        val index = videoSourceIndex ?: 0
        val videoSource = videoSources.firstOrNull { it.videoSource == index }
        if (videoSource == null) {
            AxisLog.e("Failed to find any video source with index $videoSourceIndex for device $deviceId")
            return@withContext null
        }

        val folder = folderDataDao.getSynchronously(device.folderId)
        if (folder == null) {
            AxisLog.e("Failed to find folder ${device.folderId} for device $deviceId")
            return@withContext null
        }

        // The total number of sources is passed along with the chosen source.
        val companionDevice =
            CompanionDevice(device, videoSource, folder.toCompanionFolder(), videoSources.size)
        // populate takes a list, so the single device is wrapped in a one-element list.
        videoProviderPopulator.populate(listOf(companionDevice))
        companionDevice
    }
}
