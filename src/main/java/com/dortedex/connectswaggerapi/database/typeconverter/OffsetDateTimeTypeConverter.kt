/*
 * Stores OffsetDateTime as ISO-8601 text that keeps its offset, and parses it back with the same
 * formatter.
 */
package com.dortedex.connectswaggerapi.database.typeconverter

import androidx.room.TypeConverter
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

internal class OffsetDateTimeTypeConverter {

    private val timeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    @TypeConverter
    fun toString(value: OffsetDateTime): String = timeFormatter.format(value)

    /**
     * Malformed text throws DateTimeParseException instead of returning null.
     */
    @TypeConverter
    fun fromString(value: String): OffsetDateTime = OffsetDateTime.parse(value, timeFormatter)
}
