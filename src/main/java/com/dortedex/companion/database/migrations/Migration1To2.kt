/*
 * Creates the MinimalFolder table when upgrading from version 1 to 2; no data is moved.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.lib.log.AxisLog

class Migration1To2 : Migration(1, 2) {

	override fun migrate(database: SupportSQLiteDatabase) {
		AxisLog.d("Migration from from version 1 to 2 needed, migrating...")

		with(database) {
			// All three columns are required, userRole is stored as TEXT, and id is the key.
			val table = "CREATE TABLE $MINIMAL_FOLDER_ENTITY_NAME (id TEXT not null, name TEXT not null, userRole TEXT not null, PRIMARY KEY(id))"
			execSQL(table)
		}
	}

	companion object {
		private const val MINIMAL_FOLDER_ENTITY_NAME = "MinimalFolder"
	}
}
