/*
 * Renames a whole device in three steps: CompanionDevicesApi, then DeviceService, then the local
 * device row on the IO dispatcher. A ConnectApiException from either remote call becomes an
 * IOResult.Error and skips the later steps, so the local row changes only when both remote calls
 * return.
 */
package com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.deviceservice.CompanionDevicesApi
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.vmsapi.devices.api.DeviceService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Device name mutation strategy for connected services devices. This strategy updates the name
 * for the deviceId as a whole.
 *
 * @see ConnectedServicesDeviceSingleVideoSourceNameMutationStrategy
 */
class DefaultConnectedServicesDeviceNameMutationStrategy(
    private val deviceId: String,
    private val deviceArn: String,
    private val resourceGroupArn: ResourceGroupArn,
    private val devicesApi: CompanionDevicesApi = CompanionDevicesApi(),
    private val vmsApiDeviceService: DeviceService = DeviceService(),
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : NameMutationStrategy {

    override suspend fun execute(name: String): IOResult<ResponseError, Unit> {
        AxisLog.d("Updating name for device $deviceId to $name")

        try {
            devicesApi.updateDeviceName(deviceId, name)
        } catch (e: ConnectApiException) {
            // A null exception message becomes a fixed fallback text.
            return IOResult.Error(ResponseError.from(e.message ?: "No message available"))
        }

        // If this second call throws, the first remote rename is already applied and is not undone
        // here, while the local row keeps the old name.
        try {
            vmsApiDeviceService.updateName(deviceArn, name, resourceGroupArn)
        } catch (e: ConnectApiException) {
            return IOResult.Error(ResponseError.from(e.message ?: "No message available"))
        }

        // Only the device row is rewritten on ioDispatcher; this strategy leaves video source
        // names unchanged.
        withContext(ioDispatcher) {
            deviceDataDao.updateNameForDevice(deviceId, name)
        }

        return IOResult.Success(Unit)
    }

}
