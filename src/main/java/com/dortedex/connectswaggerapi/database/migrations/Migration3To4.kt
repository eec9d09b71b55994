package com.dortedex.connectswaggerapi.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.lib.log.AxisLog

private const val FROM_VERSION = 3

private const val TO_VERSION = 4

/**
 * Existing rows are not copied: the drop discards every stored event, and the CREATE without IF
 * NOT EXISTS relies on that drop running first.
 */
internal class Migration3To4 : Migration(FROM_VERSION, TO_VERSION) {

    override fun migrate(db: SupportSQLiteDatabase) {
        AxisLog.d("Migration from version $FROM_VERSION to $TO_VERSION needed, migrating...")

        // In migration 3 to 4 all user events will be removed from local storage.
        db.execSQL("DROP TABLE IF EXISTS $ENTITY")

        // Recreate table from new definition
        db.execSQL("CREATE TABLE $ENTITY (id TEXT not null, timestamp TEXT not null, source TEXT, folderId TEXT not null, orgId TEXT not null, eventType TEXT, PRIMARY KEY(id))")
    }

    companion object {
        private const val ENTITY = "events"
    }
}
