/*
 * Turns a push event or a device id into a CompanionDevice by reading the device, its video
 * sources and its folder from the local database on an IO dispatcher. loadDeviceFromEvent only
 * pulls the device id out of the event and delegates to loadDeviceFromId. Any missing record logs
 * an error and yields null instead of throwing.
 */
package com.dortedex.companion.notifications.remote.connectapi

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("unused")
class EventDeviceLoader(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao(),
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao()
) {
    /**
     * Lookups run in the order device, video sources, folder, because the later queries need the
     * device row's id and folderId.
     */
    suspend fun loadDeviceFromId(
        deviceId: String,
        videoSourceIndex: Int,
    ): CompanionDevice? = withContext(ioDispatcher) {
        val deviceData = deviceDataDao.getDeviceSynchronously(deviceId)
            ?: run {
                logError("No device with the id queried for available in db, device id $deviceId")
                return@withContext null
            }

        val videoSources = videoSourceDataDao.getSynchronously(deviceData.id)

        // Matches the stored videoSource number, not the list position: index 1 with sources
        // numbered 0 and 1 picks the one numbered 1, while an empty list gives null.
        val videoSource = videoSources
            .find { videoSourceData -> videoSourceData.videoSource == videoSourceIndex }
            ?: run {
                logError("No video source for index $videoSourceIndex found in db")
                return@withContext null
            }
        val folderData = folderDataDao.getSynchronously(deviceData.folderId)
            ?: run {
                logError("Folder could not be found in db")
                return@withContext null
            }

        // numberOfVideoSources counts every source of the device, not only the matched one.
        CompanionDevice(
            deviceData = deviceData,
            videoSourceData = videoSource,
            companionFolder = folderData.toCompanionFolder(),
            numberOfVideoSources = videoSources.size,
        )
    }

    suspend fun loadDeviceFromEvent(
        event: GeneratedAxisConnectEvent?,
        videoSourceIndex: Int
    ): CompanionDevice? {
        // A null event or a null at any level of the chain ends here with null.
        val deviceId = event?.eventData?.current?.device?.id ?: run {
            logError("Device id could not be found on event")
            return null
        }
        return loadDeviceFromId(deviceId, videoSourceIndex)
    }

    private fun logError(message: String) = AxisLog.e("Could not load device from event due to: $message ")
}
