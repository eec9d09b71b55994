/*
 * Upgrades the Room schema from 23 to 24 by creating an empty StreamProfileData table and touching
 * nothing else.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

private const val FROM_VERSION = 23
private const val TO_VERSION = 24

/**
 * Migration of version 23 to 24.
 * In 24 a single entity was added; Stream profiles.
 */
class Migration23To24 : Migration(FROM_VERSION, TO_VERSION) {

    companion object {
        private const val ENTITY = "StreamProfileData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from version 23 to 24 needed, migrating...")
        AxisLog.d("Creating stream profile database...")
        // The key is (name, videoSourceId), so a profile name need only be unique within one video
        // source. Both resolution dimensions are required integers, so every row must carry a
        // width and a height.
        database.execSQL("CREATE TABLE $ENTITY (name TEXT not null, videoSourceId TEXT not null, resolutionWidth INTEGER not null, resolutionHeight INTEGER not null, PRIMARY KEY(name, videoSourceId))")
    }
}
