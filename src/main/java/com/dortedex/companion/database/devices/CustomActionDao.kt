/*
 * Keeps a device's custom actions: bulk delete by device id or by entity list, single or list
 * inserts, and reads either as observed LiveData or as a direct list.
 */
package com.dortedex.companion.database.devices

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dortedex.companion.customaction.CustomAction

@Dao
interface CustomActionDao {

    @Query("DELETE FROM CustomActionData WHERE deviceId=:deviceId")
    fun delete(deviceId: String)

    @Query("SELECT * FROM CustomActionData WHERE deviceId=:deviceId")
    fun get(deviceId: String): LiveData<List<CustomAction>>

    /**
     * Blocks the calling thread; Room rejects this on the main thread unless main-thread queries
     * are allowed.
     */
    @Query("SELECT * FROM CustomActionData WHERE deviceId=:deviceId")
    fun getSynchronously(deviceId: String): List<CustomAction>

    /**
     * IGNORE keeps the existing row on a key conflict, so re-inserting an action does not
     * overwrite it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(customActionData: CustomAction)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(customActionData: List<CustomAction>)

    @Delete
    fun delete(customActionData: List<CustomAction>)
}
