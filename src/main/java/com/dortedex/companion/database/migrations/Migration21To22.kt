package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

/**
 * Adds the ArmDisarmData table. Folders have no state row until one is written.
 */
class Migration21To22 : Migration(21, 22) {
    
    companion object {
        private const val ARM_DISARM_DATA_ENTITY_NAME = "ArmDisarmData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from version 21 to 22 needed, migrating...")
        // folderId is the sole primary key, so there is at most one state per folder. A plain
        // CREATE throws if the table already exists.
        database.execSQL("CREATE TABLE $ARM_DISARM_DATA_ENTITY_NAME (folderId TEXT not null, state TEXT not null, PRIMARY KEY(folderId))")
    }
}
