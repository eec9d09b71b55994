/*
 * Groups a device row with its video source rows and folder row, and turns them into
 * CompanionDevice objects, one for each video source.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.VideoSourceData
import com.dortedex.companion.database.folders.FolderData

data class DeviceInformation(
    val deviceData: DeviceData,
    val videoSourceData: List<VideoSourceData>,
    val folderData: FolderData,
) {
    @Deprecated(message = "CompanionDevice is subject for removal, therefore its use should beminimized. Only use the values which are important for the use-case you are building.")
    fun toCompanionDevices(): List<CompanionDevice> =
        if (videoSourceData.isEmpty()) {
            // With no video sources, a single source is made from the device's id and name with
            // index 0 and a count of 1, so the list is never empty.
            listOf(
                CompanionDevice(
                    deviceData,
                    VideoSourceData(deviceData.id, deviceData.id, 0, deviceData.name, 0),
                    folderData.toCompanionFolder(),
                    1
                )
            )
        } else {
            // Every entry gets the full count, so three sources give three devices, each with
            // count 3. The folder is converted again for each entry.
            videoSourceData.map {
                CompanionDevice(
                    deviceData,
                    it,
                    folderData.toCompanionFolder(),
                    videoSourceData.size
                )
            }
        }
}
