/*
 * Room data access for the events table. It inserts batches, reads one folder's events newest
 * first as Flows that Room re-emits when the table changes, and clears the table.
 */
package com.dortedex.connectswaggerapi.events

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow

@Dao
internal interface AxisConnectEventDataDao {
    /**
     * With IGNORE, rows that conflict with an existing key are skipped, and the stored row is
     * kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(events: List<AxisConnectDatabaseEvent>)

    @Query(
        """
            SELECT * from events
            WHERE folderId = :folderId 
            AND timestamp BETWEEN :earlierTimestamp AND :laterTimestamp
            ORDER BY timestamp DESC
            LIMIT :limit
            """,
    )
    /**
     * Parameters bind by name, not position. BETWEEN includes both ends, and an earlier bound
     * later than the later bound matches nothing.
     */
    fun getSortedEventsBetweenTimestamp(
        folderId: String,
        laterTimestamp: OffsetDateTime,
        earlierTimestamp: OffsetDateTime,
        limit: Int,
    ): Flow<List<AxisConnectDatabaseEvent>>

    @Query(
        "SELECT * FROM events " +
            "WHERE folderId = :folderId " +
            "ORDER BY timestamp DESC",
    )
    /**
     * This query has no limit, so every row for the folder is emitted.
     */
    fun getEvents(folderId: String): Flow<List<AxisConnectDatabaseEvent>>

    @Query("DELETE FROM events")
    fun deleteAll()
}
