/*
 * Moves a Room database from schema 21 to 22 by creating an empty ArmDisarmData table that holds
 * one non-null state per folderId.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

private const val FROM_VERSION = 21
private const val TO_VERSION = 22

class Migration21To22 : Migration(FROM_VERSION, TO_VERSION) {
    
    companion object {
        private const val ARM_DISARM_DATA_ENTITY_NAME = "ArmDisarmData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from version 21 to 22 needed, migrating...")
        // Plain CREATE TABLE without IF NOT EXISTS, so this step throws if the table already
        // exists.
        database.execSQL("CREATE TABLE $ARM_DISARM_DATA_ENTITY_NAME (folderId TEXT not null, state TEXT not null, PRIMARY KEY(folderId))")
    }
}
