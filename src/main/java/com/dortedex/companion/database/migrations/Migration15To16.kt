/*
 * Rebuilds DeviceData for version 16 by dropping and recreating it, so device rows stored before
 * the upgrade do not survive.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog

class Migration15To16 : Migration(15, 16) {

	override fun migrate(database: SupportSQLiteDatabase) {
		AxisLog.d("Migration from from version 15 to 16 needed, migrating...")

		with(database) {
			// Throws if DeviceData does not exist, since IF EXISTS is not used.
			execSQL("DROP TABLE $DEVICE_DATA_ENTITY_NAME")

			// Compared with the version 11 layout, maxResolutionWidth and maxResolutionHeight give
			// way to opticalCenterX and opticalCenterY, and communicationAgentId from the version
			// 13 step is declared here directly because the drop removed it; columns must match
			// what Room expects.
			val deviceDataTableQuery = "CREATE TABLE $DEVICE_DATA_ENTITY_NAME" +
					" (id TEXT not null, videoSourceProviderId TEXT not null, recordedVideoProviderId TEXT not null, folderId TEXT not null, serialNumber TEXT not null," +
					" name TEXT not null, model TEXT not null, type TEXT not null, address TEXT not null," +
					" port INTEGER not null, networkStatus TEXT not null DEFAULT('CONNECTED')," +
					" firmwareVersion TEXT not null DEFAULT('${Version.UNKNOWN_VERSION.asString}')," +
					" tiltOrientation TEXT not null DEFAULT('NONE')," +
					" supportsDewarp INTEGER, radialDistortionX REAL, radialDistortionY REAL," +
					" radialDistortionZ REAL, opticalCenterX REAL, opticalCenterY REAL," +
					" communicationAgentId TEXT not null DEFAULT('placeholder')," +
					" PRIMARY KEY(id))"
			execSQL(deviceDataTableQuery)
		}
	}

	companion object {
		private const val DEVICE_DATA_ENTITY_NAME = "DeviceData"
	}
}
