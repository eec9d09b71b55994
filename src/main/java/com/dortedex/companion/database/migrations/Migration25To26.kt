/*
 * Upgrades the Room schema from 25 to 26 by adding two columns to the existing DeviceData table,
 * so stored device rows are kept.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

private const val FROM_VERSION = 25
private const val TO_VERSION = 26

class Migration25To26 : Migration(FROM_VERSION, TO_VERSION) {

    companion object {
        private const val DEVICE_DATA_ENTITY_NAME = "DeviceData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from from version $FROM_VERSION to $TO_VERSION needed, migrating...")
        // SQLite needs a non-null default to add a NOT NULL column to a table that may already
        // hold rows, so every existing device starts as 'uninitialized'.
        database.execSQL("ALTER TABLE $DEVICE_DATA_ENTITY_NAME ADD COLUMN connectedServicesOnboardingState TEXT NOT NULL DEFAULT('uninitialized')")
        // This column is nullable and has no default, so existing rows read NULL here.
        database.execSQL("ALTER TABLE $DEVICE_DATA_ENTITY_NAME ADD COLUMN connectedServicesId TEXT")
    }
}
