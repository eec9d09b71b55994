/*
 * Stores DeviceNetworkStatus by constant name and restores it with valueOf, which throws when the
 * stored text names no current constant.
 */
package com.dortedex.companion.database.typeconverters

import androidx.room.TypeConverter
import com.dortedex.companion.devices.DeviceNetworkStatus

class NetworkStatusTypeConverter {

    @TypeConverter
    fun toString(networkStatus: DeviceNetworkStatus): String {
        return networkStatus.name
    }

    @TypeConverter
    fun toNetworkStatus(networkStatus: String): DeviceNetworkStatus {
        return DeviceNetworkStatus.valueOf(networkStatus)
    }
}
