/*
 * Builds a VapixDevice for a stored device id. It reads the device row through DeviceDataDao and
 * copies the row's id, address, serial number and folder id into a CompanionVapixDevice that uses
 * the default request type.
 */
package com.dortedex.companion.cloudconnect

import com.dortedex.companion.connectapi.vapixservice.CompanionVapixDevice
import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixRequestType
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.lib.vapix3.VapixDevice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VapixDeviceFactory(
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun getVapixDevice(deviceId: String): VapixDevice? {
        // Only the DAO read runs on ioDispatcher. If no row matches deviceId, the elvis-free let
        // chain returns null and no device is built.
        return withContext(ioDispatcher) { deviceDataDao.getDeviceSynchronously(deviceId) }?.let {
            CompanionVapixDevice(
                VapixRequestType.DEFAULT,
                it.id,
                it.address,
                it.serialNumber,
                it.folderId
            )
        }
    }
}
