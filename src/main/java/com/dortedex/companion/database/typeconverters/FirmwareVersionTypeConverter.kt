/*
 * Provided Room converter that stores a Version as its asString text and rebuilds it through
 * Version.Companion.fromStringAllowUnknownVersion when read.
 */
package com.dortedex.companion.database.typeconverters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.dortedex.lib.data.Version

@ProvidedTypeConverter
class FirmwareVersionTypeConverter {

    @TypeConverter
    fun toString(version: Version): String {
        return version.asString
    }

    @TypeConverter
    fun toVersion(version: String): Version {
        return Version.Companion.fromStringAllowUnknownVersion(version)
    }
}
