/*
 * Upgrades the Room schema from 18 to 19 by dropping FolderUserData if it is present and creating
 * it again, whatever state the previous step left it in. Any stored folder user rows are lost.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

/**
 * Migration from 18 to 19 that recreates the folder user table from scratch.
 */
class Repair17to18MigrationWith18To19 : Migration(18, 19) {

    companion object {
        private const val FOLDER_USERS_DATA_ENTITY_NAME = "FolderUserData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from from version 18 to 19 needed, repairing db, migrating...")
        // IF EXISTS lets this statement succeed whether or not the table exists at version 18, so
        // the CREATE that follows always starts with no table.
        database.execSQL("DROP TABLE IF EXISTS `$FOLDER_USERS_DATA_ENTITY_NAME`")
        // Keyed by (userId, folderId), which allows one row per user per folder, and every column
        // is required.
        database.execSQL("CREATE TABLE `$FOLDER_USERS_DATA_ENTITY_NAME` (folderId TEXT not null, userFirstName TEXT not null, userLastName TEXT not null, role TEXT not null, email TEXT not null, pending INTEGER not null, userId TEXT not null,  PRIMARY KEY(userId, folderId))")
    }
}
