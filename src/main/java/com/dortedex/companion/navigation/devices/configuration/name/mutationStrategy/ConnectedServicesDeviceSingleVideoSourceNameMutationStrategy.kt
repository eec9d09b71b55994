/*
 * Renames a device and its single video source by sending the name to CompanionDevicesApi, then to
 * DeviceService, and only after both return, writing the device row and the video source row on
 * the IO dispatcher. The constructor defaults can be replaced, for example in tests, with other
 * APIs, DAOs or a different dispatcher.
 */
package com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.deviceservice.CompanionDevicesApi
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.vmsapi.devices.api.DeviceService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Device name mutation strategy for connected services devices with a single video source.
 * Updates both the device name and the video source name.
 *
 * @see DefaultConnectedServicesDeviceNameMutationStrategy
 */
class ConnectedServicesDeviceSingleVideoSourceNameMutationStrategy(
    private val deviceId: String,
    private val deviceArn: String,
    private val resourceGroupArn: ResourceGroupArn,
    private val videoSourceId: String,
    private val axisConnectDeviceService: CompanionDevicesApi = CompanionDevicesApi(),
    private val deviceService: DeviceService = DeviceService(),
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : NameMutationStrategy {

    override suspend fun execute(name: String): IOResult<ResponseError, Unit> {
        AxisLog.d("Updating name for device $deviceId and video source id $videoSourceId to $name")

        // If this call fails, the method returns before anything else runs, so neither the second
        // remote service nor the database sees the new name.
        try {
            axisConnectDeviceService.updateDeviceName(deviceId, name)
        } catch (e: ConnectApiException) {
            // A null exception message is replaced by a fixed text, so the returned error always
            // carries a string.
            return IOResult.Error(e.let { ResponseError.from(it.message ?: "No error message available.") })
        }

        // This method does not catch exceptions from this call, so they reach the caller after the
        // first remote rename has already gone through.
        deviceService.updateName(deviceArn, name, resourceGroupArn)

        // Both local writes share one switch to ioDispatcher and store the same name for the
        // device and its video source.
        withContext(ioDispatcher) {
            deviceDataDao.updateNameForDevice(deviceId, name)
            videoSourceDataDao.updateName(videoSourceId, name)
        }

        return IOResult.Success(Unit)
    }


}
