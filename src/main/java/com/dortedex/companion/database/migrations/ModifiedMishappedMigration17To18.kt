package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

/**
 * Migration from 17 to 18 that only logs and leaves the schema unchanged.
 */
class ModifiedMishappedMigration17To18 : Migration(17, 18) {

    /**
     * The schema stays as it was at 17. The 18 to 19 step then rebuilds FolderUserData from
     * scratch.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from from version 17 to 18 needed, migrating...")
    }
}
