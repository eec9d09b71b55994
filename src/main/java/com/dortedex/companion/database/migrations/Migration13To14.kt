/*
 * Creates the FirmwareData table for version 14, with one row per device keyed by deviceId.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog

class Migration13To14 : Migration(13, 14) {

	override fun migrate(database: SupportSQLiteDatabase) {
		AxisLog.d("Migration from from version 13 to 14 needed, migrating...")

		with(database) {
			// Both defaults are interpolated when the migration runs: the version string from
			// Version.UNKNOWN_VERSION and UPTODATE through the enum's toString; folderId is
			// required on every row.
			val createFirmwareDataTable = "CREATE TABLE $FIRMWARE_DATA_ENTITY_NAME " +
					"(deviceId TEXT not null, folderId TEXT not null, availableVersion TEXT not null DEFAULT('${Version.UNKNOWN_VERSION.asString}'), " +
					"firmwareStatus TEXT not null DEFAULT('${DeviceFirmwareStatus.StatusEnum.UPTODATE}'), PRIMARY KEY(deviceId))"
			execSQL(createFirmwareDataTable)
		}
	}

	companion object {
		private const val FIRMWARE_DATA_ENTITY_NAME = "FirmwareData"
	}
}
