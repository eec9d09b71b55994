/*
 * Upgrades the Room schema from 8 to 9 by adding seven columns to DeviceData and keeping the
 * existing rows. Each column uses its own ALTER TABLE statement, because SQLite adds one column
 * per statement.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

class Migration8To9 : Migration(8, 9) {

    companion object {
        private const val DEVICE_DATA_ENTITY_NAME = "DeviceData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from from version 8 to 9 needed, migrating...")
        // Only tiltOrientation is NOT NULL, so it alone needs a default, and existing devices get
        // 'NONE'.
        database.execSQL("ALTER TABLE $DEVICE_DATA_ENTITY_NAME ADD COLUMN tiltOrientation TEXT not null DEFAULT('NONE')")
        // The remaining six columns are nullable and have no defaults, so existing rows read NULL.
        // supportsDewarp is an INTEGER, and the others are REAL, including both maximum resolution
        // dimensions.
        database.execSQL("ALTER TABLE $DEVICE_DATA_ENTITY_NAME ADD COLUMN supportsDewarp INTEGER")
        database.execSQL("ALTER TABLE $DEVICE_DATA_ENTITY_NAME ADD COLUMN radialDistortionX REAL")
        database.execSQL("ALTER TABLE $DEVICE_DATA_ENTITY_NAME ADD COLUMN radialDistortionY REAL")
        database.execSQL("ALTER TABLE $DEVICE_DATA_ENTITY_NAME ADD COLUMN radialDistortionZ REAL")
        database.execSQL("ALTER TABLE $DEVICE_DATA_ENTITY_NAME ADD COLUMN maxResolutionWidth REAL")
        database.execSQL("ALTER TABLE $DEVICE_DATA_ENTITY_NAME ADD COLUMN maxResolutionHeight REAL")
    }
}
