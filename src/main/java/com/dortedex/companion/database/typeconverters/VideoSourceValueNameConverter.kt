/*
 * Provided Room converter for the ValueName column of VideoSourceValueData. It stores
 * SourceValue.VideoSource.Name by constant name, and valueOf throws if a stored name no longer
 * matches a constant.
 */
package com.dortedex.companion.database.typeconverters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.dortedex.companion.video.live.sourcevalue.SourceValue

@ProvidedTypeConverter
internal class VideoSourceValueNameConverter {

    @TypeConverter
    fun toString(name: SourceValue.VideoSource.Name): String {
        return name.name
    }

    @TypeConverter
    fun toName(string: String): SourceValue.VideoSource.Name {
        return SourceValue.VideoSource.Name.valueOf(string)
    }
}
