/*
 * Room row for the events table. Room's type converters turn timestamp, source and eventType into
 * TEXT columns.
 */
package com.dortedex.connectswaggerapi.events

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

@Entity(tableName = "events")
data class AxisConnectDatabaseEvent(
    @PrimaryKey val id: String, // eventID of incoming data from AxisConnect
    val timestamp: OffsetDateTime,
    val source: EventSource?,
    val folderId: String,
    val orgId: String,
    val eventType: EventType?
)
