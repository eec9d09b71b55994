/*
 * Stores DeviceTiltOrientation as its constant name and reads it back with valueOf. The stored
 * text must exactly match an existing constant, or reading throws.
 */
package com.dortedex.companion.database.typeconverters

import androidx.room.TypeConverter
import com.dortedex.companion.devices.DeviceTiltOrientation

class DeviceTiltOrientationTypeConverter {

    @TypeConverter
    fun toString(tiltOrientation: DeviceTiltOrientation): String {
        return tiltOrientation.name
    }

    @TypeConverter
    fun toDeviceTiltOrientation(tiltOrientation: String): DeviceTiltOrientation {
        return DeviceTiltOrientation.valueOf(tiltOrientation)
    }
}
