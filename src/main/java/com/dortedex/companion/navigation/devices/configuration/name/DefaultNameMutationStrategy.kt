/*
 * Renames one device by calling the remote API first and, only if that call succeeds, writing the
 * new name to the local device table on the IO dispatcher. A ConnectApiException becomes an
 * IOResult.Error and leaves the local data unchanged. Any other exception reaches the caller. The
 * API, DAO and dispatcher have default instances but can be passed in.
 */
package com.dortedex.companion.navigation.devices.configuration.name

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

internal class DefaultNameMutationStrategy(
    private val deviceId: String,
    private val devicesApi: CompanionDevicesApi = CompanionDevicesApi(),
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): NameMutationStrategy {

    override suspend fun execute(name: String): IOResult<ResponseError, Unit> {
        AxisLog.d("Updating name for device $deviceId to $name")
        // The try block yields null on success, so one early return covers failure. An exception
        // without a message gets a fixed placeholder text.
        val requestError = try {
            devicesApi.updateDeviceName(deviceId, name)
            null
        } catch (e: ConnectApiException) {
            IOResult.Error(ResponseError.from(e.message ?: "No message available"))
        }
        if (requestError != null) return requestError

        withContext(ioDispatcher) {
            deviceDataDao.updateNameForDevice(deviceId, name)
        }

        return IOResult.Success(Unit)
    }
}
