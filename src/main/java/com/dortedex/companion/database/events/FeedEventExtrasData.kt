/*
 * Per-event extras row whose id matches a FeedEventData id, with seen set to 1 once the event is
 * marked.
 */
package com.dortedex.companion.database.events

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FeedEventExtrasData")
data class FeedEventExtrasData(
        @PrimaryKey val id: String,
        val seen: Int
)
