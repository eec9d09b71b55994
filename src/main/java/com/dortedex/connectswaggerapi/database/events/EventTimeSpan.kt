/*
 * Room row in event_time_spans: one time range within a folder, keyed by id.
 */
package com.dortedex.connectswaggerapi.database.events

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

@Entity(tableName = "event_time_spans")
data class EventTimeSpan(
    @PrimaryKey val id: String,
    val folderId: String,
    val earliestTimestamp: OffsetDateTime,
    val latestTimestamp: OffsetDateTime,
)
