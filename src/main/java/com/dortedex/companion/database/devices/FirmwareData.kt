/*
 * Stores one device's firmware state as a Room row keyed by deviceId, so each device has at most
 * one row; toDeviceFirmwareStatus() hands the same four values to DeviceFirmwareStatus.
 */
package com.dortedex.companion.database.devices

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.lib.data.Version

@Entity
data class FirmwareData(
    @PrimaryKey val deviceId: String,
    var folderId: String,
    val availableVersion: Version,
    val firmwareStatus: DeviceFirmwareStatus.StatusEnum,
) {
    fun toDeviceFirmwareStatus(): DeviceFirmwareStatus {
        return DeviceFirmwareStatus(
            this.deviceId,
            this.folderId,
            this.availableVersion,
            this.firmwareStatus
        )
    }

}
