/*
 * Renames a device by first asking the remote devices API to change its name. Only when that call
 * throws no ConnectApiException is the same name written into the local device table, on the I/O
 * dispatcher, so the local copy changes only after the server accepts the new name.
 */
package com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.deviceservice.CompanionDevicesApi
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultNameMutationStrategy(
    private val deviceId: String,
    private val devicesApi: CompanionDevicesApi = CompanionDevicesApi(),
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) : NameMutationStrategy {

    override suspend fun execute(name: String): IOResult<ResponseError, Unit> {
        AxisLog.d("Updating name for device $deviceId to $name")

        try {
            devicesApi.updateDeviceName(deviceId, name)
        } catch (e: ConnectApiException) {
            // A ConnectApiException returns early as an error result, so the local record keeps
            // its old name. A null exception message is replaced with fallback text.
            return IOResult.Error(ResponseError.from(e.message ?: "No message available"))
        }

        withContext(ioDispatcher) {
            deviceDataDao.updateNameForDevice(deviceId = deviceId, newName = name)
        }

        return IOResult.Success(Unit)
    }
}
