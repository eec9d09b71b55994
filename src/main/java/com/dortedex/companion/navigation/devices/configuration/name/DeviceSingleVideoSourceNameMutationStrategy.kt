/*
 * Renames a device and one of its video sources to the same name. The new name goes to the remote
 * API for the device. Only on success is it stored locally in both the device row and the video
 * source row. A ConnectApiException is returned as IOResult.Error before any local write, and
 * other exceptions reach the caller.
 */
package com.dortedex.companion.navigation.devices.configuration.name

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.deviceservice.CompanionDevicesApi
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeviceSingleVideoSourceNameMutationStrategy(
    private val deviceId: String,
    private val videoSourceId: String,
    private val devicesApi: CompanionDevicesApi = CompanionDevicesApi(),
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): NameMutationStrategy {

    override suspend fun execute(name: String): IOResult<ResponseError, Unit> {
        AxisLog.d("Updating name for device $deviceId and video source id $videoSourceId to $name")
        val requestError = try {
            // Only the device is renamed through the API. The video source name changes only in
            // the local database.
            devicesApi.updateDeviceName(deviceId, name)
            null
        } catch (e: ConnectApiException) {
            IOResult.Error(ResponseError.from(e.message ?: "No error message available."))
        }

        if (requestError != null) {
            return requestError
        }

        // Both local writes run in one IO block after the remote call succeeds: the device row
        // first, then the video source row.
        withContext(ioDispatcher) {
            deviceDataDao.updateNameForDevice(deviceId, name)
            videoSourceDataDao.updateName(videoSourceId, name)
        }
        return IOResult.Success(Unit)
    }
}
