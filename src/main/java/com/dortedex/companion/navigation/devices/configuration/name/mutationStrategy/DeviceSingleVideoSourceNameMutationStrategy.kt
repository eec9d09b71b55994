/*
 * Renames a device that has one video source. The remote devices API is asked to rename the
 * device, and on success the same name is written to both the local device row and the local video
 * source row. The remote call runs on the caller's dispatcher; only the two database writes move
 * to the I/O dispatcher.
 */
package com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy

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

class DeviceSingleVideoSourceNameMutationStrategy(
    private val deviceId: String,
    private val videoSourceId: String,
    private val devicesApi: CompanionDevicesApi = CompanionDevicesApi(),
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) : NameMutationStrategy {

    override suspend fun execute(name: String): IOResult<ResponseError, Unit> {
        AxisLog.d("Updating name for device $deviceId and video source id $videoSourceId to $name")

        try {
            devicesApi.updateDeviceName(deviceId, name)
        } catch (e: ConnectApiException) {
            // Only ConnectApiException becomes an error result here, and it does so before any
            // local write. Other exceptions from the call propagate to the caller unchanged.
            return IOResult.Error(ResponseError.from(e.message ?: "No error message available."))
        }

        withContext(ioDispatcher) {
            deviceDataDao.updateNameForDevice(deviceId = deviceId, newName = name)
            // The video source row gets the device's new name, so both local copies show the same
            // label.
            videoSourceDataDao.updateName(videoSourceId = videoSourceId, name = name)
        }

        return IOResult.Success(Unit)
    }
}
