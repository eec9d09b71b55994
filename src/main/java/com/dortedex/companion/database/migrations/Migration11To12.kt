/*
 * Adds two tables for schema version 12, FeedEventData and FeedEventExtrasData, leaving existing
 * tables untouched.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.lib.log.AxisLog

class Migration11To12 : Migration(11, 12) {

	override fun migrate(database: SupportSQLiteDatabase) {
		AxisLog.d("Migration from from version 11 to 12 needed, migrating...")

		with(database) {
			// Only id and utcTimestamp are required; folderId, deviceId and metadataEvent may be
			// NULL.
			val createFeedEventDataTable = "CREATE TABLE $FEED_EVENT_DATA_ENTITY_NAME (" +
					"id TEXT not null, utcTimestamp TEXT not null, folderId TEXT, deviceId TEXT, " +
					"metadataEvent TEXT, PRIMARY KEY(id))"
			execSQL(createFeedEventDataTable)
			// An insert that omits seen stores 0; the table holds only id and that column.
			val createFeedEventExtrasData = "CREATE TABLE $FEED_EVENT_EXTRAS_DATA_ENTITY_NAME (" +
					"id TEXT not null, seen INTEGER DEFAULT 0 NOT NULL, PRIMARY KEY(id))"
			execSQL(createFeedEventExtrasData)
		}
	}

	companion object {
		private const val FEED_EVENT_DATA_ENTITY_NAME = "FeedEventData"
		private const val FEED_EVENT_EXTRAS_DATA_ENTITY_NAME = "FeedEventExtrasData"
	}
}
