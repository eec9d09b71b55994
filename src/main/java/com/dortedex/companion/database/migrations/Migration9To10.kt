/*
 * Upgrades the Room schema from 9 to 10 by adding an organizationId column to FolderData.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

class Migration9To10 : Migration(9, 10) {

    companion object {
        private const val FOLDER_DATA_ENTITY_NAME = "FolderData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from from version 9 to 10 needed, migrating...")
        // Folders that are already stored receive 'unknownId', because a NOT NULL column added to
        // existing rows needs a default.
        database.execSQL("ALTER TABLE $FOLDER_DATA_ENTITY_NAME ADD COLUMN organizationId TEXT not null DEFAULT('unknownId')")
    }
}
