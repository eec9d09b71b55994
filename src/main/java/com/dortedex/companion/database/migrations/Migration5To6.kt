/*
 * Upgrades the Room schema from 5 to 6 in three ordered steps. It creates an empty VideoSourceData
 * table, rebuilds DeviceData without its videoSource column and with id alone as the key, then
 * adds firmwareVersion. The rebuild discards all stored device rows.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog

class Migration5To6 : Migration(5, 6) {

    companion object {
        private const val DEVICE_DATA_ENTITY_NAME = "DeviceData"
        private const val VIDEO_SOURCE_DATA_ENTITY_NAME = "VideoSourceData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from from version 5 to 6 needed, migrating...")
        database.execSQL("CREATE TABLE `$VIDEO_SOURCE_DATA_ENTITY_NAME` (id TEXT not null, videoSource INTEGER not null, PRIMARY KEY(id, videoSource))")
        recreateDeviceDataWithoutVideoSource(database)
        // This runs after the rebuild so that the column is added to the new, empty table. Its
        // default is the unknown-version string from Version, inlined into the SQL text.
        database.execSQL("ALTER TABLE $DEVICE_DATA_ENTITY_NAME ADD COLUMN firmwareVersion TEXT not null DEFAULT('${Version.UNKNOWN_VERSION.asString}')")
    }

    /**
     * Drops and recreates DeviceData with the key reduced from (id, videoSource) to id alone.
     * Nothing is copied, so every device row is lost.
     */
    private fun recreateDeviceDataWithoutVideoSource(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE $DEVICE_DATA_ENTITY_NAME")
        database.execSQL("CREATE TABLE $DEVICE_DATA_ENTITY_NAME (id TEXT not null, videoSourceProvider TEXT not null, providerAddress TEXT not null, folderId TEXT not null, serialNumber TEXT not null, name TEXT not null, model TEXT not null, type TEXT not null, address TEXT not null, port INTEGER not null, networkStatus TEXT not null DEFAULT('CONNECTED'), PRIMARY KEY(id))")
    }
}
