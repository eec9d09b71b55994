/*
 * Converts EventType values to and from JSON text for Room's nullable eventType TEXT column, using
 * the default Json instance in both directions. Decoding logs and returns null for null input or
 * for any exception.
 */
package com.dortedex.connectswaggerapi.database.typeconverter

import androidx.room.TypeConverter
import com.dortedex.connectswaggerapi.events.EventType
import com.dortedex.lib.log.AxisLog
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class EventTypeTypeConverter {

    @TypeConverter
    fun toString(eventType: EventType): String? {
        // Encoding catches only SerializationException, so other exceptions reach Room.
        try {
            return Json.encodeToString(EventType.serializer(), eventType)
        } catch (e: SerializationException) {
            AxisLog.e("Failed to serialize event of type, $eventType, to database", e)
        }
        return ""
    }

    @TypeConverter
    fun toEventType(eventType: String?): EventType? {
        if (eventType == null) {
            AxisLog.w("Unexpected null parsing event type string")
            return null
        }
        try {
            return Json.decodeFromString<EventType>(eventType)
        } catch (e: Exception) {
            // Serialization errors, argument errors and other errors are told apart only in the
            // log message, and every branch then falls through to the null return.
            when (e) {
                is SerializationException -> {
                    AxisLog.e("Failed to decode event type, " + eventType, e)
                }
                is IllegalArgumentException -> {
                    AxisLog.e("Failed to parse event type database value $eventType as EventType", e)
                }
                else -> {
                    AxisLog.e("Unexpected error parsing event type string", e)
                }
            }
        }
        return null
    }
}
