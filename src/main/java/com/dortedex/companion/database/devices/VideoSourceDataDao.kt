/*
 * Room data access for video sources, each row tied to a device by deviceId. Callers read a
 * device's sources as LiveData, as a Flow or by a blocking call, all sorted the same way. Names
 * and sort orders are written in place, and reordering goes through updateSortOrderTransaction.
 */
package com.dortedex.companion.database.devices

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface VideoSourceDataDao {
    /**
     * A row whose primary key already exists is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(videoSource: VideoSourceData)

    /**
     * Unlike the single insert, conflicting rows here are skipped and the stored row is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(videoSources: List<VideoSourceData>)

    @Delete
    fun delete(videoSources: List<VideoSourceData>)

    /**
     * Rows sort by videoSource first, so sortOrder only orders rows that share a videoSource.
     */
    @Query("SELECT * FROM VideoSourceData WHERE deviceId = :deviceId ORDER BY videoSource ASC, sortOrder ASC")
    fun getVideoSourcesForDevice(deviceId: String): LiveData<List<VideoSourceData>>

    @Query("SELECT * FROM VideoSourceData WHERE deviceId = :deviceId ORDER BY videoSource ASC, sortOrder ASC")
    fun getVideoSourcesForDeviceAsFlow(deviceId: String): Flow<List<VideoSourceData>>

    @Query("SELECT * FROM VideoSourceData WHERE deviceId = :deviceId ORDER BY videoSource ASC, sortOrder ASC")
    fun getSynchronously(deviceId: String): List<VideoSourceData>

    @Query("SELECT * FROM VideoSourceData WHERE deviceId in (:deviceIds) ORDER BY videoSource ASC, sortOrder ASC")
    fun getSynchronouslyForList(deviceIds: List<String>): List<VideoSourceData>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM VideoSourceData WHERE id = :videoSourceId")
    fun getVideoSourceSynchronously(videoSourceId: String): VideoSourceData?

    @Query("SELECT * FROM VideoSourceData")
    fun get(): Flow<List<VideoSourceData>>

    @Query("DELETE FROM VideoSourceData WHERE deviceId in (:deviceIds)")
    fun deleteDevices(deviceIds: List<String>)

    @Query("UPDATE VideoSourceData SET name = :name WHERE id = :videoSourceId")
    fun updateName(videoSourceId: String, name: String)

    /**
     * Changes every row matching both deviceId and videoSource, not a single row by id.
     */
    @Query("UPDATE VideoSourceData SET sortOrder = :newSortOrder WHERE deviceId = :deviceId AND videoSource = :videoSource")
    fun updateSortOrder(deviceId: String, videoSource: Int, newSortOrder: Int)

    // Each identifier's position in the list becomes its new sort order
    @Transaction
    fun updateSortOrderTransaction(identifiers: List<VideoSourceIdentifier>) {
        // Example: [(d1, 3), (d1, 1)] gives sortOrder 0 to source 3 and 1 to source 1, and the
        // transaction applies all the updates together.
        identifiers.forEachIndexed { index, identifier ->
            updateSortOrder(identifier.deviceId, identifier.videoSource, index)
        }
    }

    data class VideoSourceIdentifier(val deviceId: String, val videoSource: Int)
}
