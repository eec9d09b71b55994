/*
 * Recreates VideoSourceData for version 17, discarding its rows, with id as primary key and
 * sortOrder required.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.lib.log.AxisLog

class Migration16To17 : Migration(16, 17) {

	override fun migrate(database: SupportSQLiteDatabase) {
		AxisLog.d("Migration from from version 16 to 17 needed, migrating...")

		with(database) {
			execSQL("DROP TABLE $VIDEO_SOURCE_DATA_ENTITY_NAME")

			// Backticks quote the table name; SQLite treats it the same as the unquoted name used
			// in the drop.
			val deviceDataTableQuery = "CREATE TABLE `$VIDEO_SOURCE_DATA_ENTITY_NAME`" +
					" (id TEXT not null, deviceId TEXT not null, videoSource INTEGER not null, name TEXT not null, sortOrder INTEGER not null," +
					" PRIMARY KEY(id))"
			execSQL(deviceDataTableQuery)
		}
	}

	companion object {
		private const val VIDEO_SOURCE_DATA_ENTITY_NAME = "VideoSourceData"
	}
}
