/*
 * Adds a nullable certificateThumbprint column to DeviceData for version 20.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.lib.log.AxisLog

class Migration19To20 : Migration(19, 20) {

	override fun migrate(database: SupportSQLiteDatabase) {

		AxisLog.d("Migration from from version 19 to 20 needed, migrating...")

		with(database) {

			// With no default and no NOT NULL, every existing device row reads NULL for it.
			val addColumnQuery = "ALTER TABLE $DEVICE_DATA_ENTITY_NAME" +
					" ADD COLUMN certificateThumbprint TEXT"
			execSQL(addColumnQuery)
		}
	}

	companion object {
		private const val DEVICE_DATA_ENTITY_NAME = "DeviceData"
	}
}
