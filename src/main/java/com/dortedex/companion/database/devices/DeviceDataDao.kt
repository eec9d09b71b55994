package com.dortedex.companion.database.devices

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dortedex.lib.data.Version
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object for the [DeviceData] table.
 */
@Dao
interface DeviceDataDao {

    /**
     * Inserts or updates a single device.
     *
     * @param device device to be inserted or updated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(device: DeviceData)

    /**
     * Inserts or updates a list of devices.
     *
     * @param devices list of devices to be inserted or updated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(devices: List<DeviceData>)

    /**
     * Gets a list of devices.
     *
     * @return a LiveData list of all devices in the database.
     */
    @Query("SELECT * FROM DeviceData")
    fun get(): LiveData<List<DeviceData>>

    /**
     * Emits a new list each time the DeviceData table changes.
     */
    @Query("SELECT * FROM DeviceData")
    fun getAsFlow(): Flow<List<DeviceData>>

    /**
     * Gets a list of devices in a certain site
     *
     * @param folderId is the id of the folder which the devices belongs to
     * @return a LiveData list of devices in a certain site
     */
    @Query(
        """
        SELECT * FROM DeviceData 
        WHERE
        CASE WHEN :folderId IS NULL 
        THEN folderId IS NULL 
        ELSE folderId LIKE :folderId
        END"""
    )
    fun get(folderId: String?): LiveData<List<DeviceData>>

    /**
     * Gets a list of devices synchronously in a certain site
     *
     * @param folderId is the id of the folder which the devices belongs to
     * @return a list of devices in a certain site
     */
    @Query(
        """
        SELECT * FROM DeviceData 
        WHERE
        CASE WHEN :folderId IS NULL 
        THEN folderId IS NULL 
        ELSE folderId LIKE :folderId
        END"""
    )
    /**
     * Blocks the calling thread; Room rejects this on the main thread unless the database allows
     * main-thread queries.
     */
    fun getSynchronously(folderId: String?): List<DeviceData>

    /**
     * Gets a list of devices in a certain site
     *
     * @param folderId is the id of the folder which the devices belongs to
     * @return a Flow list of devices in a certain site
     */
    @Query(
        """
        SELECT * FROM DeviceData 
        WHERE
        CASE WHEN :folderId IS NULL 
        THEN folderId IS NULL 
        ELSE folderId LIKE :folderId
        END"""
    )
    /**
     * Same filter as get(folderId), but as a Flow that re-emits whenever the table changes.
     */
    fun getDevicesInSiteAsFlow(folderId: String?): Flow<List<DeviceData>>

    /**
     * With no matching row Room posts null, so observers must handle null. LIKE is
     * case-insensitive for ASCII and treats % and _ in the id as wildcards.
     */
    @Query("SELECT * FROM DeviceData WHERE id LIKE :deviceId")
    fun getDevice(deviceId: String): LiveData<DeviceData?>

    @Query("SELECT * FROM DeviceData WHERE id LIKE :deviceId")
    fun getDeviceAsFlow(deviceId: String): Flow<DeviceData?>

    /**
     * Blocking lookup; returns null when no id matches.
     */
    @Query("SELECT * FROM DeviceData WHERE id LIKE :deviceId")
    fun getDeviceSynchronously(deviceId: String): DeviceData?

    @Query("UPDATE DeviceData SET name = :newName WHERE id LIKE :deviceId")
    fun updateNameForDevice(deviceId: String, newName: String)

    /**
     * Version is not a SQLite type, so it relies on a registered Room type converter.
     */
    @Query("UPDATE DeviceData SET firmwareVersion = :firmwareVersion WHERE id LIKE :deviceId")
    fun updateFirmwareForDevice(deviceId: String, firmwareVersion: Version)

    @Query("UPDATE DeviceData SET certificateThumbprint = :thumbprint WHERE id LIKE :deviceId")
    fun updateThumbprintForDevice(deviceId: String, thumbprint: String)

    /**
     * Rows are matched by primary key; items with no stored row are ignored.
     */
    @Delete
    fun delete(devices: List<DeviceData>)

    /**
     * Exact match with '=', unlike the LIKE lookups above. The parameter is non-null, so rows with
     * a null folderId are never removed here.
     */
    @Query("DELETE FROM DeviceData WHERE folderId = :folderId")
    fun deleteDevicesInFolder(folderId: String)
}
