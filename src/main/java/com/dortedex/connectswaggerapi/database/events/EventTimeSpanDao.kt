/*
 * Room DAO for event_time_spans that reads a folder's spans as a Flow, which emits again when the
 * table changes, and that replaces or clears spans.
 */
package com.dortedex.connectswaggerapi.database.events

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface EventTimeSpanDao {
    @Query("SELECT * FROM event_time_spans WHERE folderId = :folderId")
    fun getTimeSpansForFolder(folderId: String): Flow<List<EventTimeSpan>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(timeSpans: List<EventTimeSpan>)

    /**
     * Runs all the deletes and the insert in one transaction, so readers never see the old spans
     * removed without the new one added.
     */
    @Transaction
    fun replaceTimeSpans(
        remove: Array<EventTimeSpan>,
        add: EventTimeSpan
    ) {
        remove.forEach {
            deleteTimeSpan(it)
        }
        insert(listOf(add))
    }

    @Delete
    fun deleteTimeSpan(timeSpan: EventTimeSpan)

    @Query("DELETE FROM event_time_spans")
    fun deleteAll()
}
