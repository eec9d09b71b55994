/*
 * Stores DeviceFirmwareStatus.StatusEnum by its constant name. Renaming a constant breaks reading
 * of existing rows, because valueOf throws IllegalArgumentException on names it does not know.
 */
package com.dortedex.companion.database.typeconverters

import androidx.room.TypeConverter
import com.dortedex.companion.firmware.DeviceFirmwareStatus

internal class DeviceFirmwareStatusTypeConverter {

    @TypeConverter
    fun toString(firmwareStatus: DeviceFirmwareStatus.StatusEnum): String {
        return firmwareStatus.name
    }

    @TypeConverter
    fun toFirmwareStatus(firmwareStatus: String): DeviceFirmwareStatus.StatusEnum {
        return DeviceFirmwareStatus.StatusEnum.valueOf(firmwareStatus)
    }
}
