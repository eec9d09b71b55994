/*
 * Builds a live list of device information for a folder by watching the devices stored under the
 * folder's id and the video sources of each device. Each new device list makes flatMapLatest drop
 * the previous per-device flows and combine fresh ones. The output therefore keeps the device
 * order and emits again when any device's video sources change.
 */
package com.dortedex.companion.devices.repository

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.database.folders.FolderData
import com.dortedex.companion.devices.DeviceInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Both DAOs default to the shared database instance, and either can be replaced through the
 * constructor.
 */
class DeviceInformationLoader(
    private val deviceDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val videoSourceDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao()
) {
    fun load(folder: FolderData): Flow<List<DeviceInformation>> {
        return deviceDao.getDevicesInSiteAsFlow(folder.id)
            .flatMapLatest { devices ->
                if (devices.isEmpty()) {
                    // Combining zero flows emits nothing, so an empty device list emits an empty
                    // list directly.
                    flowOf(emptyList<DeviceInformation>())
                } else {
                    // One flow per device, each emitting its DeviceInformation whenever its video sources change
                    devices.map { device ->
                        videoSourceDao.getVideoSourcesForDeviceAsFlow(device.id)
                            .map { vs -> DeviceInformation(device, vs, folder) }
                    }
                        .let { combine(it) { array -> array.toList() } }
                }
            }
    }
}
