/*
 * Lets Room store a MetadataEvent column as JSON text and read it back, using a fresh Gson
 * instance in each direction on every call.
 */
package com.dortedex.companion.database.events

import androidx.room.TypeConverter
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.MetadataEvent
import com.google.gson.Gson

class MetadataEventTypeConverter {
    @TypeConverter
    fun toString(metadataEvent: MetadataEvent): String {
        return Gson().toJson(metadataEvent, MetadataEvent::class.java)
    }

    @TypeConverter
    fun toMetaDataEvent(metadataEvent: String): MetadataEvent {
        return Gson().fromJson(metadataEvent, MetadataEvent::class.java)
    }
}
