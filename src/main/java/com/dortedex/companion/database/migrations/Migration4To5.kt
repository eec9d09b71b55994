/*
 * Upgrades the Room schema from 4 to 5 by dropping and recreating DeviceData, which deletes every
 * stored device row instead of copying it.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

class Migration4To5 : Migration(4, 5) {

    companion object {
        private const val DEVICE_DATA_ENTITY_NAME = "DeviceData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from from version 4 to 5 needed, migrating...")
        // The drop must run before the create because both statements use the same table name. The
        // new layout adds a required providerAddress column and keeps networkStatus with its
        // 'CONNECTED' default.
        database.execSQL("DROP TABLE $DEVICE_DATA_ENTITY_NAME")
        database.execSQL("CREATE TABLE $DEVICE_DATA_ENTITY_NAME (id TEXT not null, videoSource INTEGER not null, videoSourceProvider TEXT not null, providerAddress TEXT not null, folderId TEXT not null, serialNumber TEXT not null, name TEXT not null, model TEXT not null, type TEXT not null, address TEXT not null, port INTEGER not null, networkStatus TEXT not null DEFAULT('CONNECTED'), PRIMARY KEY(id, videoSource))")
    }
}
