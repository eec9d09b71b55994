package com.dortedex.connectswaggerapi.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.lib.log.AxisLog

private const val FROM_VERSION = 1

private const val TO_VERSION = 2

/**
 * Migration from version 1 to 2 that intentionally leaves the stored data unchanged.
 */
internal class ModifiedMishappedMigration1To2 : Migration(FROM_VERSION, TO_VERSION) {

    /**
     * Only logs. No SQL runs, so version-1 tables carry into version 2 unchanged.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        AxisLog.d("Migration from version $FROM_VERSION to $TO_VERSION needed, migrating...")
    }
}
