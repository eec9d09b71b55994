/*
 * Room access to stored device values. Inserting a list replaces rows with the same device and
 * name, get streams all values of one device, and delete clears every value of each listed device.
 */
package com.dortedex.companion.database.sourcevalues

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface DeviceValueDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(values: List<DeviceValueData>)

    @Query("SELECT * FROM DeviceValueData WHERE DeviceId = :id")
    fun get(id: String): Flow<List<DeviceValueData>>

    @Query("DELETE FROM DeviceValueData WHERE DeviceId in (:ids)")
    fun delete(ids: List<String>)
}
