/*
 * Saves stream profiles and watches those of one video source; a saved profile replaces any with
 * the same name, and the Flow emits again when the table changes.
 */
package com.dortedex.companion.database.devices

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * StreamProfileDataDao is the Data Access Object for the [StreamProfileData] table.
 */
@Dao
interface StreamProfileDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(streamProfile: List<StreamProfileData>)

    @Query("SELECT * FROM StreamProfileData WHERE videoSourceId LIKE :videoSourceId")
    fun getStreamProfiles(videoSourceId: String): Flow<List<StreamProfileData>>
}
