/*
 * Converts EventSource values to and from JSON text for Room, so that the nullable source column
 * can be stored as TEXT. Both directions use the default Json instance. Each direction logs a
 * failure and yields null instead of throwing.
 */
package com.dortedex.connectswaggerapi.database.typeconverter

import androidx.room.TypeConverter
import com.dortedex.connectswaggerapi.events.EventSource
import com.dortedex.lib.log.AxisLog
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class EventSourceTypeConverter {

    @TypeConverter
    fun toString(eventSource: EventSource): String? {
        // Only SerializationException is caught here, so any other exception from encoding reaches
        // Room.
        try {
            return Json.encodeToString(EventSource.serializer(), eventSource)
        } catch (e: SerializationException) {
            AxisLog.e("Failed to serialize event of source, $eventSource, to database", e)
        }
        return null
    }

    @TypeConverter
    fun toEventSource(eventSource: String?): EventSource? {
        // The events schema allows null for source, so a null column value maps back to a null
        // field after a warning.
        if (eventSource == null) {
            AxisLog.w("Unexpected null parsing event source string")
            return null
        }
        try {
            return Json.decodeFromString<EventSource>(eventSource)
        } catch (e: Exception) {
            // The branches differ only in the log message, and each falls through to the null
            // return.
            when (e) {
                is SerializationException -> {
                    AxisLog.e("Failed to decode event source, " + eventSource, e)
                }
                is IllegalArgumentException -> {
                    AxisLog.e("Failed to parse event source database value $eventSource as EventSource", e)
                }
                else -> {
                    AxisLog.e("Unexpected error parsing event source string", e)
                }
            }
        }
        return null
    }
}
