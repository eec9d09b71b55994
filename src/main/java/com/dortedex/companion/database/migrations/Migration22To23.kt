/*
 * Upgrades the Room schema from 22 to 23 by adding an empty SiteUserData table and leaving every
 * other table unchanged.
 */
package com.dortedex.companion.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortedex.lib.log.AxisLog

private const val FROM_VERSION = 22
private const val TO_VERSION = 23

class Migration22To23 : Migration(FROM_VERSION, TO_VERSION) {
    
    companion object {
        private const val ENTITY = "SiteUserData"
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        AxisLog.d("Migration from version 22 to 23 needed, migrating...")
        AxisLog.d("Creating site user database...")
        // The composite key (siteId, organizationId, userId) allows one row per user per site and
        // organization. Name is the only nullable column, and isPending is stored as an INTEGER.
        database.execSQL("CREATE TABLE $ENTITY (siteId TEXT not null, organizationId TEXT not null, userId TEXT not null, name TEXT, email TEXT not null, access TEXT not null, isPending INTEGER not null, PRIMARY KEY(siteId, organizationId, userId))")
    }
}
