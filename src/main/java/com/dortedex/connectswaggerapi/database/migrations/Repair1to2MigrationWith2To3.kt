package com.dortedex.connectswaggerapi.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.lib.log.AxisLog

private const val FROM_VERSION = 2

private const val TO_VERSION = 3

/**
 * Will delete the EventTimeSpan table and create it again empty from the current definition.
 */
internal class Repair1to2MigrationWith2To3 : Migration(FROM_VERSION, TO_VERSION) {

    /**
     * The DROP must come before the CREATE, which would otherwise fail on an existing table. The
     * column list must match the current EventTimeSpan entity or Room's schema check fails.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        AxisLog.d("Migration from version $FROM_VERSION to $TO_VERSION needed, migrating...")

        // Delete old version of the table/entity
        db.execSQL("DROP TABLE IF EXISTS $ENTITY")

        // Recreate table from current definition
        db.execSQL("CREATE TABLE $ENTITY (id TEXT not null, folderId TEXT not null, earliestTimestamp TEXT not null, latestTimestamp TEXT not null, PRIMARY KEY(id))")
    }

    companion object {
        private const val ENTITY = "event_time_spans"
    }
}
