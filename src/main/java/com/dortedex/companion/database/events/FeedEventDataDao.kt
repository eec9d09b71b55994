/*
 * Room access to feed events grouped by folderId and to a separate extras table keyed by the same
 * event id. Marking an event as seen writes an extras row with seen set to 1 through a REPLACE
 * insert, so repeating it leaves one row per event. Reads either return bare events newest first
 * or join each event with its extras row.
 */
package com.dortedex.companion.database.events

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface FeedEventDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(feedEvents: List<FeedEventData>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(feedEvent: FeedEventData)

    @Query("DELETE FROM FeedEventData WHERE folderId = :folderId")
    fun deleteEventsForFolder(folderId: String?)

    /**
     * Replacing means a later write overwrites the whole extras row for that id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(feedEventExtrasData: FeedEventExtrasData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertExtras(feedEventExtrasData: List<FeedEventExtrasData>)

    fun markEventAsSeen(eventId: String) {
        insert(FeedEventExtrasData(eventId, 1))
    }

    /**
     * Reads the folder's events once and marks only those, so an empty folder leads to an empty
     * insert.
     */
    fun markEventsInSiteAsSeen(siteId: String) {
        getSynchronously(siteId)?.map { FeedEventExtrasData(it.id, 1) }?.let { insertExtras(it) }
    }

    /**
     * Example: a number of 20 yields the 20 rows with the highest utcTimestamp values.
     */
    @Query("SELECT * FROM FeedEventData WHERE FeedEventData.folderId = :folderId ORDER BY utcTimestamp DESC LIMIT :number")
    fun get(folderId: String?, number: Int): LiveData<List<FeedEventData>>

    @Query("SELECT * FROM FeedEventData WHERE FeedEventData.folderId = :folderId ORDER BY utcTimestamp DESC")
    fun getSynchronously(folderId: String?): List<FeedEventData>?

    @Query("SELECT * FROM FeedEventData WHERE FeedEventData.id = :eventId")
    fun getEventSynchronously(eventId: String?): FeedEventData?

    @Query("SELECT * FROM FeedEventExtrasData WHERE id = :id")
    fun getExtras(id: String?): LiveData<FeedEventExtrasData?>

    /**
     * The transaction keeps the event query and the extras lookup consistent with each other.
     */
    @Transaction
    @Query("SELECT * FROM FeedEventData WHERE FeedEventData.folderId = :folderId ORDER BY utcTimestamp DESC")
    fun getAllInSite(folderId: String?): LiveData<List<FeedEventDataAndFeedEventExtrasData>>

    @Transaction
    @Query("SELECT * FROM FeedEventData WHERE FeedEventData.folderId = :folderId ORDER BY utcTimestamp DESC")
    fun getEventsInSite(folderId: String?): Flow<List<FeedEventDataAndFeedEventExtrasData>>

    @Query("SELECT * FROM FeedEventExtrasData")
    fun getAllExtras(): Flow<List<FeedEventExtrasData>>
}
