/*
 * Room data access for logged events. insertOrUpdate combines an ignoring insert with a counting
 * update, so one row per event keeps the latest time and how often it occurred.
 */
package com.dortedex.lib.analytics.loggedevents.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface LoggedEventDao {

    @Query("SELECT * FROM LoggedEventData")
    fun getAllLoggedEvents(): List<LoggedEventData>

    @Query("SELECT * FROM LoggedEventData WHERE event = :event")
    fun getLoggedEvent(event: String): LoggedEventData?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(event: LoggedEventData): Long

    @Query("UPDATE LoggedEventData SET timestamp = :timestamp, event_count = event_count + 1 WHERE event = :event")
    suspend fun update(event: String, timestamp: Long)

    /**
     * With IGNORE, Room returns -1 when the row conflicts with an existing one. The update then
     * sets the new timestamp and adds 1 to event_count, so a third log of "x" leaves count two
     * above its first value.
     */
    suspend fun insertOrUpdate(event: LoggedEventData) {
        val result = insert(event)
        if (result == -1L) {
            update(event.event, event.timestamp)
        }
    }
}
