/*
 * Adds the communicationAgentId column to DeviceData for version 13.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.lib.log.AxisLog

class Migration12To13 : Migration(12, 13) {

	override fun migrate(database: SupportSQLiteDatabase) {
		AxisLog.d("Migration from from version 12 to 13 needed, migrating...")

		with(database) {
			// SQLite only allows ADD COLUMN with NOT NULL when a non-null default is given, so
			// existing rows receive the default text.
			val addColumnQuery = "ALTER TABLE $DEVICE_DATA_ENTITY_NAME" +
					" ADD COLUMN communicationAgentId TEXT not null DEFAULT('placeholder')"
			execSQL(addColumnQuery)
		}
	}

	companion object {
		private const val DEVICE_DATA_ENTITY_NAME = "DeviceData"
	}
}
