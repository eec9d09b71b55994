/*
 * Upgrades the Room schema from 6 to 7 by adding a sortOrder column to VideoSourceData and keeping
 * the existing rows.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

class Migration6To7 : Migration(6, 7) {

    companion object {
        private const val VIDEO_SOURCE_DATA_ENTITY_NAME = "VideoSourceData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from from version 6 to 7 needed, migrating...")
        // Every existing row gets sortOrder 0, the default that SQLite requires for a NOT NULL
        // column.
        database.execSQL("ALTER TABLE $VIDEO_SOURCE_DATA_ENTITY_NAME ADD COLUMN sortOrder INT not null DEFAULT(0)")
    }
}
