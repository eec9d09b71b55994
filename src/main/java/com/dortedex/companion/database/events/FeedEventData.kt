/*
 * Room row for one feed event, keyed by id, and queries order a folder's events by comparing
 * utcTimestamp as text.
 */
package com.dortedex.companion.database.events

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.MetadataEvent

@Entity(tableName = "FeedEventData")
data class FeedEventData(
        @PrimaryKey val id: String,
        val utcTimestamp: String,
        val folderId: String?,
        val deviceId: String?,
        val metadataEvent: MetadataEvent?,
)
