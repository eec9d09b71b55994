/*
 * One row per event name; a new row starts with a count of one.
 */
package com.dortedex.lib.analytics.loggedevents.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
internal data class LoggedEventData(
    @PrimaryKey val event: String,
    val timestamp: Long,
    val event_count: Int = 1
)
