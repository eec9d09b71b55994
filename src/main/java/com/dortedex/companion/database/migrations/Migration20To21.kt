package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.lib.log.AxisLog

/**
 * File-private, so the same names can be declared again in the other migration files of this
 * package.
 */
private const val FROM_VERSION = 20
private const val TO_VERSION = 21

class Migration20To21 : Migration(FROM_VERSION, TO_VERSION) {

	override fun migrate(database: SupportSQLiteDatabase) {
		AxisLog.d("Migration from version 20 to 21 needed, migrating...")

		with(database) {
			// DeviceParam contents are not copied into the new tables. No earlier step here creates
			// DeviceParam, so a database that came up the whole path has none to drop.
			execSQL("DROP TABLE IF EXISTS $DEVICE_PARAM_ENTITY_NAME")

			// One value per name per device.
			val createDeviceDataTable = "CREATE TABLE $DEVICE_VALUE_DATA_ENTITY_NAME " +
					"(deviceId TEXT not null, valueName TEXT not null, value TEXT not null, PRIMARY KEY(deviceId, valueName))"
			execSQL(createDeviceDataTable)

			// Adds videoSourceIndex to the key, so each source on a device holds its own value for
			// the same name.
			val createVideoSourceValueTable = "CREATE TABLE $VIDEO_SOURCE_VALUE_DATA_ENTITY_NAME " +
					"(deviceId TEXT not null, videoSourceIndex INTEGER not null, valueName TEXT not null, value TEXT not null, " +
					"PRIMARY KEY(deviceId, videoSourceIndex, valueName))"
			execSQL(createVideoSourceValueTable)
		}
	}

	companion object {
		private const val DEVICE_PARAM_ENTITY_NAME = "DeviceParam"
		private const val DEVICE_VALUE_DATA_ENTITY_NAME = "DeviceValueData"
		private const val VIDEO_SOURCE_VALUE_DATA_ENTITY_NAME = "VideoSourceValueData"
	}
}
