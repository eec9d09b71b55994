package com.dortedex.companion.database.armdisarm

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface ArmDisarmDataDao {

    /**
     * Emits again whenever armdisarm_data changes.
     */
    @Query("SELECT * FROM armdisarm_data WHERE folder_id=:id")
    fun get(id: String): Flow<ArmDisarmData>

    /**
     * REPLACE overwrites any existing state for the same folder_id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(value: ArmDisarmData)

    /**
     * An empty list deletes nothing.
     */
    @Query("DELETE FROM armdisarm_data WHERE folder_id IN (:ids)")
    fun delete(ids: List<String>)
}
