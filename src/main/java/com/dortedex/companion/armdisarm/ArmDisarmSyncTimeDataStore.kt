/*
 * Stores, per site id, the time of the last arm/disarm sync in a preferences DataStore and exposes
 * it as a Flow, with each site id used as its own Long key. Everything goes through one lazily
 * created instance bound to the application context.
 */
package com.dortedex.companion.armdisarm

import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import com.dortedex.companion.CompanionApplication
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

private const val BG_STORE_NAME = "arm_disarm_sync_time_data_store"
/**
 * The delegate gives one DataStore for this file name per process, and DataStore does not allow
 * two active instances on the same file, so all access should go through this property.
 */
private val Context.armDisarmSyncTimeDataStore by preferencesDataStore(name = BG_STORE_NAME)

/**
 * Local data store for reading & writing values stored with Jetpack DataStore (preferencesDataStore).
 *
 * Stores the timestamp of the last arm disarm synchronization
 * Per site, i.e. <site id, timestamp>
 */
class ArmDisarmSyncTimeDataStore private constructor(
    private val context: Context,
) {
    fun getLastArmDisarmSyncTimeForSite(siteId: String): Flow<Long?> {
        return context.armDisarmSyncTimeDataStore.data
                .catch { exception ->
                    if (exception is IOException) {
                        // An I/O failure while reading is turned into an empty set of preferences,
                        // so callers get null instead of a failed flow; any other exception still
                        // propagates.
                        emit(emptyPreferences())
                    } else {
                        throw exception
                    }
                }
                .map { preference ->
                    val key = longPreferencesKey(siteId)
                    // Null when no time was ever stored for this site.
                    preference[key]
                }
    }

    suspend fun setLastArmDisarmSyncTimeForSite(
            siteId: String,
            syncTime: Long,
    ) {
        context.armDisarmSyncTimeDataStore.edit { preferences ->
            val key = longPreferencesKey(siteId)
            // Overwrites any earlier value for the site; the edit is applied atomically, and the
            // call suspends until it is written.
            preferences[key] = syncTime
        }
    }

    companion object {
        val instance: ArmDisarmSyncTimeDataStore by lazy {
            ArmDisarmSyncTimeDataStore(
                CompanionApplication.context
            )
        }
    }
}
