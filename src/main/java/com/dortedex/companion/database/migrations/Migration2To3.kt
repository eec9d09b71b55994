/*
 * Upgrades the Room schema from 2 to 3 by creating the DeviceData table from nothing; no existing
 * data is read or copied.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

class Migration2To3 : Migration(2, 3) {

    companion object {
        private const val DEVICE_DATA_ENTITY_NAME = "DeviceData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from from version 2 to 3 needed, migrating...")
        // Rows are keyed by (id, videoSource), so one device id can appear once per video source.
        // Every column is required.
        database.execSQL("CREATE TABLE $DEVICE_DATA_ENTITY_NAME (id TEXT not null, videoSource INTEGER not null, videoSourceProvider TEXT not null, folderId TEXT not null, serialNumber TEXT not null, name TEXT not null, model TEXT not null, type TEXT not null, address TEXT not null, port INTEGER not null, PRIMARY KEY(id, videoSource))")
    }
}
