/*
 * Upgrades the Room schema from 24 to 25 by creating an empty PiaData table with an integer key
 * and a required model string.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

private const val FROM_VERSION = 24
private const val TO_VERSION = 25

/**
 * Migration of version 24 to 25.
 * In 25 a single entity was added; PiaData.
 */
class Migration24To25 : Migration(FROM_VERSION, TO_VERSION) {

    companion object {
        private const val ENTITY = "PiaData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from version 24 to 25 needed, migrating...")
        AxisLog.d("Creating pia database...")
        // piaId alone is the primary key, so each piaId can hold exactly one model and a second
        // row with the same id is rejected.
        database.execSQL("CREATE TABLE $ENTITY (piaId INTEGER not null, model TEXT not null, PRIMARY KEY(piaId))")
    }
}
