/*
 * Creates CustomActionData when going from version 14 to 15, keyed by the pair of deviceId and
 * actionRuleId so one device can own many rules.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.companion.customaction.CustomActionType
import com.dortedex.lib.log.AxisLog

class Migration14To15 : Migration(14, 15) {

	override fun migrate(database: SupportSQLiteDatabase) {

		AxisLog.d("Migration from from version 14 to 15 needed, migrating...")

		with(database) {

			// Every column is NOT NULL; only customActionType has a default, taken from
			// CustomActionType.UNKNOWN through string interpolation.
			val deviceDataTableQuery = "CREATE TABLE $CUSTOM_ACTION_ENTITY_NAME" +
					" (deviceId TEXT not null," +
					" actionRuleId INTEGER not null," +
					" name TEXT not null," +
					" enabled INTEGER not null," +
					" port INTEGER not null," +
					" customActionType TEXT not null DEFAULT('${CustomActionType.UNKNOWN}')," +
					" PRIMARY KEY(deviceId, actionRuleId))"
			execSQL(deviceDataTableQuery)
		}
	}

	companion object {
		private const val CUSTOM_ACTION_ENTITY_NAME = "CustomActionData"
	}
}
