/*
 * Room access to PiaData. Insert overwrites any row with the same PiaId, and both lookups by Model
 * return Flows that emit again when the table changes.
 */
package com.dortedex.companion.database.pia

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PiaDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(value: PiaData)

    /**
     * Emits null while no row has this Model.
     */
    @Query("SELECT * FROM PiaData WHERE Model = :model")
    fun get(model: String): Flow<PiaData?>

    @Query("SELECT * FROM PiaData WHERE Model in (:models)")
    fun get(models: List<String>): Flow<List<PiaData>>
}
