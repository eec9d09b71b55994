/*
 * Replaces a site's stored devices and their video sources with a freshly supplied list. Device
 * rows are synced first, then the video source rows of every supplied device, with all DAO calls
 * run on the injected IO dispatcher. Stored rows not contained in the new data are deleted, and
 * video sources keep a previously stored sort order when a matching row exists.
 */
package com.dortedex.companion.devices.repository

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.VideoSourceData
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.devices.DeviceInformation
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceInformationSaver(
    private val deviceDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val videoSourceDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun replaceDeviceInformationForSite(siteId: String, deviceInformation: List<DeviceInformation>) {
        val deviceData = deviceInformation.map { it.deviceData }
        replaceDeviceData(deviceData, siteId)

        var allVideoSourceData = listOf<VideoSourceData>()
        deviceInformation.forEach {
            allVideoSourceData = allVideoSourceData + it.videoSourceData
        }
        replaceVideoSourceData(allVideoSourceData)
    }

    private suspend fun replaceDeviceData(deviceData: List<DeviceData>, siteId: String) {
        AxisLog.v("Inserting ${deviceData.size} device data entries into the database.")

        // A null result from the DAO counts as no stored devices, so nothing is removed.
        val oldDeviceData = withContext(ioDispatcher) { deviceDao.getSynchronously(siteId) ?: listOf() }

        // Matching uses the list's contains, so a stored row that differs in any compared field
        // from every new entry is deleted.
        val toRemove = oldDeviceData.filterNot {
            deviceData.contains(it)
        }

        withContext(ioDispatcher) {
            deviceDao.delete(toRemove)
            deviceDao.insert(deviceData)

            // Video sources belonging to the removed devices are deleted along with them.
            videoSourceDao.deleteDevices(toRemove.map { it.id })
        }
    }

    private suspend fun replaceVideoSourceData(allVideoSourceData: List<VideoSourceData>) {
        AxisLog.v("Inserting ${allVideoSourceData.size} video source data entries into the database.")

        // Holds one id per video source, so a device with several sources appears several times.
        var deviceIds = listOf<String>()
        allVideoSourceData.forEach {
            deviceIds = deviceIds + it.deviceId
        }
        val oldVideoSourceData = withContext(ioDispatcher) {
            videoSourceDao.getSynchronouslyForList(deviceIds)
        }

        // Applies sort orders from the stored rows to the new entries before they are inserted.
        val allVideoSourceDataSortOrderCorrected = allVideoSourceData.copySortOrder(oldVideoSourceData)
        val toRemove = oldVideoSourceData.filterNot {
            allVideoSourceData.contains(it)
        }

        withContext(ioDispatcher) {
            videoSourceDao.delete(toRemove)
            videoSourceDao.insert(allVideoSourceDataSortOrderCorrected)
        }
    }

    /**
     * Keeps the sort order of a matching entry (same device and video source) from [otherVideoSources].
     */
    private fun List<VideoSourceData>.copySortOrder(
        otherVideoSources: List<VideoSourceData>
    ): List<VideoSourceData> {
        // For example, a new entry for device d1 and video source 1 with sort order 0 becomes sort
        // order 3 if the stored row for that pair has 3. Its id and name stay unchanged. Only the
        // first match counts, and an entry without a match is returned as is.
        return map { videoSourceData ->
            val updatedVideoSourceData = otherVideoSources.find { otherVideoSourceData ->
                otherVideoSourceData.deviceId == videoSourceData.deviceId && videoSourceData.videoSource ==
                    otherVideoSourceData.videoSource
            }

            updatedVideoSourceData?.let {
                VideoSourceData(videoSourceData.id, videoSourceData.deviceId, videoSourceData.videoSource,
                    videoSourceData.name, it.sortOrder)
            } ?: videoSourceData
        }
    }
}
