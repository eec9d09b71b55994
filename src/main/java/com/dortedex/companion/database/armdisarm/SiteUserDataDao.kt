/*
 * Maintains the site_user_data rows for one site within an organization: bulk upsert, removal of a
 * whole site's users or of a single user, an access change, and an observed read.
 */
package com.dortedex.companion.database.armdisarm

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dortedex.companion.database.siteuser.AccessData
import com.dortedex.companion.database.siteuser.SiteUserData

import kotlinx.coroutines.flow.Flow

@Dao
interface SiteUserDataDao {
    /**
     * REPLACE overwrites rows that conflict on the entity's keys, so re-sending a list updates
     * existing users.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(users: List<SiteUserData>)

    /**
     * Removes every user of the site in that organization; the three-argument overload below
     * removes only one user.
     */
    @Query("DELETE FROM site_user_data WHERE site_id=:siteId AND organization_id=:organizationId")
    fun remove(siteId: String, organizationId: String)

    @Query("DELETE FROM site_user_data WHERE user_id=:userId AND site_id=:siteId AND organization_id=:organizationId")
    fun remove(userId: String, siteId: String, organizationId: String)

    /**
     * Changes only the access column; if no row matches, nothing is written and no row is created.
     */
    @Query("UPDATE `site_user_data` SET access = :access WHERE user_id =:userId AND site_id=:siteId AND organization_id=:organizationId")
    fun update(userId: String, siteId: String, organizationId: String, access: AccessData)

    @Query("SELECT * FROM `site_user_data` WHERE `site_id` == :siteId AND organization_id=:organizationId")
    fun get(siteId: String, organizationId: String): Flow<List<SiteUserData>>
}
