/*
 * Upgrades the Room schema from 7 to 8 by adding a required providerFirmwareVersion column to
 * DeviceData and keeping the existing rows.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog

class Migration7To8 : Migration(7, 8) {

    companion object {
        private const val DEVICE_DATA_ENTITY_NAME = "DeviceData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from from version 7 to 8 needed, migrating...")
        // Existing devices receive the unknown-version string from Version, which is built into
        // the SQL text when the statement is formed.
        database.execSQL("ALTER TABLE $DEVICE_DATA_ENTITY_NAME ADD COLUMN providerFirmwareVersion TEXT not null DEFAULT('${Version.UNKNOWN_VERSION.asString}')")
    }
}
