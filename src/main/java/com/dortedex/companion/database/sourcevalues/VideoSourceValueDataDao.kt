/*
 * Room access to per-source values. Insert replaces rows with a matching key, get streams the
 * values of one source of one device, and delete removes the values of every source for the listed
 * devices.
 */
package com.dortedex.companion.database.sourcevalues

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface VideoSourceValueDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(values: List<VideoSourceValueData>)

    @Query("SELECT * FROM VideoSourceValueData WHERE DeviceId = :id AND VideoSourceIndex = :videoSourceIndex")
    fun get(id: String, videoSourceIndex: Int): Flow<List<VideoSourceValueData>>

    @Query("DELETE FROM VideoSourceValueData WHERE DeviceId in (:ids)")
    fun delete(ids: List<String>)
}
