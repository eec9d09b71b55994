/*
 * Moves the schema from version 10 to 11 by rebuilding the DeviceData table from scratch rather
 * than altering it.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog

class Migration10To11 : Migration(10, 11) {

	override fun migrate(database: SupportSQLiteDatabase) {
		AxisLog.d("Migration from from version 10 to 11 needed, migrating...")

		with(database) {
			// Without IF EXISTS this throws if DeviceData is missing, and all existing device rows
			// are lost here.
			execSQL("DROP TABLE $DEVICE_DATA_ENTITY_NAME")

			// Room validates the result against the entity schema, so columns, types, nullability
			// and key must agree with it; the firmware default is read from Version when the
			// migration runs.
			val deviceDataTableQuery = "CREATE TABLE $DEVICE_DATA_ENTITY_NAME" +
					" (id TEXT not null, videoSourceProviderId TEXT not null, recordedVideoProviderId TEXT not null, folderId TEXT not null, serialNumber TEXT not null," +
					" name TEXT not null, model TEXT not null, type TEXT not null, address TEXT not null," +
					" port INTEGER not null, networkStatus TEXT not null DEFAULT('CONNECTED')," +
					" firmwareVersion TEXT not null DEFAULT('${Version.UNKNOWN_VERSION.asString}')," +
					" tiltOrientation TEXT not null DEFAULT('NONE')," +
					" supportsDewarp INTEGER, radialDistortionX REAL, radialDistortionY REAL," +
					" radialDistortionZ REAL, maxResolutionWidth REAL, maxResolutionHeight REAL," +
					" PRIMARY KEY(id))"
			execSQL(deviceDataTableQuery)
		}
	}

	companion object {
		private const val DEVICE_DATA_ENTITY_NAME = "DeviceData"
	}
}
