/*
 * Room type converters that store a GeneratedEventData as a JSON string column and parse it back,
 * creating a fresh Gson instance for each conversion in either direction.
 */
package com.dortedex.connectswaggerapi.database.typeconverter

import androidx.room.TypeConverter
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedEventData
import com.google.gson.Gson

class GeneratedEventDataTypeConverter {

    @TypeConverter
    fun toString(metadataEvent: GeneratedEventData): String {
        return Gson().toJson(metadataEvent, GeneratedEventData::class.java)
    }

    @TypeConverter
    fun toMetaDataEvent(metadataEvent: String): GeneratedEventData {
        return Gson().fromJson(metadataEvent, GeneratedEventData::class.java)
    }

}
