/*
 * Reads, upserts and deletes arm/disarm state rows by folder id; the read returns a Flow, so
 * collectors also see later writes.
 */
package com.dortedex.companion.database.armdisarm

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface ArmDisarmDataDao {

    /**
     * Emits again whenever ArmDisarmData changes.
     */
    @Query("SELECT * FROM ArmDisarmData WHERE folderId = :id")
    fun get(id: String): Flow<ArmDisarmData?>

    /**
     * REPLACE overwrites a row with the same key, so insert also serves as update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(value: ArmDisarmData)

    @Query("DELETE FROM ArmDisarmData WHERE folderId IN (:ids)")
    fun delete(ids: List<String>)
}
