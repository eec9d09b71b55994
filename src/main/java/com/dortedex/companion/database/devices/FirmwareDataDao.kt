/*
 * Reads and writes FirmwareData rows by folder or by device, as Flow or LiveData queries that
 * re-run when the table changes, or as blocking calls. Inserts replace a row with the same
 * deviceId, while updateStatus only changes rows that already exist and never creates one.
 */
package com.dortedex.companion.database.devices

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.lib.data.Version
import kotlinx.coroutines.flow.Flow

@Dao
interface FirmwareDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(firmwareData: FirmwareData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(firmwareData: List<FirmwareData>)

    /**
     * Rows are matched with SQLite LIKE, which ignores ASCII case and treats % and _ in the
     * argument as wildcards; the same holds for every deviceId match below.
     */
    @Query(
        "SELECT * FROM FirmwareData " +
                "WHERE CASE WHEN :folderId IS NULL THEN folderId IS NULL " +
                "ELSE folderId LIKE :folderId END"
    )
    fun getAll(folderId: String): Flow<List<FirmwareData>>

    @Query(
        "SELECT * FROM FirmwareData " +
                "WHERE CASE WHEN :folderId IS NULL THEN folderId IS NULL " +
                "ELSE folderId LIKE :folderId END"
    )
    fun getAllAsLiveData(folderId: String): LiveData<List<FirmwareData>>

    @Query(
        "SELECT * FROM FirmwareData " +
                "WHERE CASE WHEN :folderId IS NULL THEN folderId IS NULL " +
                "ELSE folderId LIKE :folderId END"
    )
    fun getAllSynchronously(folderId: String): List<FirmwareData>

    @Query(
        "SELECT * FROM FirmwareData " +
                "WHERE deviceId LIKE :deviceId"
    )
    /**
     * Emits null when no row matches; if several rows match, the first one is used.
     */
    fun getAsFlow(deviceId: String): Flow<FirmwareData?>

    @Query(
        "SELECT * FROM FirmwareData " +
                "WHERE deviceId LIKE :deviceId"
    )
    fun getSynchronously(deviceId: String): FirmwareData?

    @Query(
        "SELECT * FROM FirmwareData WHERE deviceId LIKE :deviceId"
    )
    /**
     * A null deviceId compares as NULL under LIKE, matches no row, and so leaves the LiveData
     * holding null.
     */
    fun get(deviceId: String?): LiveData<FirmwareData?>

    @Delete
    fun delete(firmwareData: List<FirmwareData>)

    @Query(
        "DELETE FROM FirmwareData WHERE CASE WHEN :folderId IS NULL THEN " +
                "folderId IS NULL ELSE folderId LIKE :folderId END"
    )
    /**
     * Removes every row of the folder in one statement, unlike delete(List), which removes rows by
     * primary key.
     */
    fun delete(folderId: String)

    @Query("UPDATE FirmwareData SET firmwareStatus = :firmwareStatus WHERE deviceId LIKE :deviceId")
    fun updateStatus(deviceId: String, firmwareStatus: DeviceFirmwareStatus.StatusEnum)

    /**
     * Sets status and available version together in one statement; if no row matches, nothing is
     * written.
     */
    @Query(
        "UPDATE FirmwareData SET " +
                "firmwareStatus = :firmwareStatus, " +
                "availableVersion = :availableVersion " +
                "WHERE deviceId LIKE :deviceId"
    )
    fun updateStatus(
        deviceId: String,
        firmwareStatus: DeviceFirmwareStatus.StatusEnum,
        availableVersion: Version,
    )
}
