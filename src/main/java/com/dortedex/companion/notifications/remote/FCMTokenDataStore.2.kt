package com.dortedex.companion.notifications.remote

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dortedex.lib.log.AxisLog

private const val BG_STORE_NAME = "fcm_token_data_store"
private const val FCM_TOKEN_KEY = "fcm_token"

/**
 * Migrations run before the first read or write of this store completes, so callers never see a
 * store still missing the old token.
 */
internal val Context.fcmTokenDataStore: DataStore<Preferences> by preferencesDataStore(
    name = BG_STORE_NAME,
    produceMigrations = { context ->
        // Move the token from the old shared preferences to the data store
        listOf(
            object : DataMigration<Preferences> {
                // Migrate only if the FCM token is not already present in the new data store
                override suspend fun shouldMigrate(currentData: Preferences): Boolean =
                    currentData[stringPreferencesKey(FCM_TOKEN_KEY)] == null

                override suspend fun migrate(currentData: Preferences): Preferences {
                    AxisLog.d("Migrating old fcm token prefs to data store.")
                    val oldToken = FcmTokenPreferences(context).getToken()
                    // Returning the data unchanged leaves the key absent, so shouldMigrate stays
                    // true on later starts.
                    return if (oldToken == null) {
                        currentData
                    } else {
                        currentData.toMutablePreferences().apply {
                            this[stringPreferencesKey(FCM_TOKEN_KEY)] = oldToken
                        }
                    }
                }

                // DataStore calls this only after the migrated data has been written, so the old
                // token is not cleared before the new copy exists.
                override suspend fun cleanUp() {
                    FcmTokenPreferences(context).clearAsync()
                }
            }
        )
    }
)
