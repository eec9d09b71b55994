/*
 * Upgrades the Room schema from 3 to 4. DeviceData gains a networkStatus column, and the
 * MinimalFolder table is replaced by a new, empty FolderData table, so folder rows stored before
 * this step are discarded.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

class Migration3To4 : Migration(3, 4) {

    companion object {
        private const val DEVICE_DATA_ENTITY_NAME = "DeviceData"
        private const val FOLDER_ENTITY_OLD_NAME = "MinimalFolder"
        private const val FOLDER_ENTITY_NEW_NAME = "FolderData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from from version 3 to 4 needed, migrating...")
        // Existing devices are marked 'CONNECTED' through this default, which SQLite requires when
        // adding a NOT NULL column.
        database.execSQL("ALTER TABLE $DEVICE_DATA_ENTITY_NAME ADD COLUMN networkStatus TEXT not null DEFAULT('CONNECTED')")
        database.execSQL("DROP TABLE $FOLDER_ENTITY_OLD_NAME")
        database.execSQL("CREATE TABLE `$FOLDER_ENTITY_NEW_NAME` (id TEXT not null, name TEXT not null, userRole TEXT not null, PRIMARY KEY(id))")
    }
}
