/*
 * Stores the device's FCM token and the token last sent to the server in one Preferences
 * DataStore, reading each as a Flow and writing through suspend edits. A file-level delegate
 * creates the store and, if it holds no token, copies one from the older FcmTokenPreferences
 * before first use, then clears the old preferences. Callers reach the store only through the
 * lazily created instance, which is bound to the application context.
 */
package com.dortedex.companion.notifications.remote

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dortedex.companion.CompanionApplication
import com.dortedex.lib.log.AxisLog
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

private const val BG_STORE_NAME = "fcm_token_data_store"
private const val FCM_TOKEN_KEY = "fcm_token"

/**
 * The delegate gives one DataStore per name, so every caller shares this file, and migrations
 * finish before any read or edit proceeds.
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

                // If the old preferences hold no token, the data is returned unchanged, but the
                // migration still counts as run, so cleanUp follows.
                override suspend fun migrate(currentData: Preferences): Preferences {
                    AxisLog.d("Migrating old fcm token prefs to data store.")
                    val oldToken = FcmTokenPreferences(context).token
                    return if (oldToken == null) {
                        currentData
                    } else {
                        currentData.toMutablePreferences().apply {
                            this[stringPreferencesKey(FCM_TOKEN_KEY)] = oldToken
                        }
                    }
                }

                // DataStore calls this only after the migrated data has been written, so the old
                // copy is cleared once the token is stored here.
                override suspend fun cleanUp() {
                    FcmTokenPreferences(context).clearAsync()
                }
            }
        )
    }
)

class FCMTokenDataStore private constructor(private val context: Context) {

    fun getToken(): Flow<String?> {
        return context.fcmTokenDataStore.data
            .catch {
                // A failed read emits empty preferences, so collectors get null instead of an
                // error, while any other exception still ends the flow.
                if (it is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw it
                }
            }
            .map { preferences ->
                preferences[stringPreferencesKey(FCM_TOKEN_KEY)]
            }
    }

    /**
     * FCM token that has been sent to the server.
     */
    fun getUploadedToken(): Flow<String?> {
        return context.fcmTokenDataStore.data
            .catch {
                if (it is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw it
                }
            }
            .map { preferences ->
                preferences[stringPreferencesKey(UPLOADED_FCM_TOKEN_KEY)]
            }
    }

    suspend fun updateToken(token: String) {
        context.fcmTokenDataStore.edit { preferences ->
            preferences[stringPreferencesKey(FCM_TOKEN_KEY)] = token
        }
    }

    suspend fun updateUploadedToken(token: String) {
        context.fcmTokenDataStore.edit { preferences ->
            preferences[stringPreferencesKey(UPLOADED_FCM_TOKEN_KEY)] = token
        }
    }

    // After removal, getUploadedToken emits null, the same as before any upload.
    suspend fun removeUploadedToken() {
        context.fcmTokenDataStore.edit { preferences ->
            preferences.remove(stringPreferencesKey(UPLOADED_FCM_TOKEN_KEY))
        }
    }

    companion object {
        /**
         * This must keep the same value as the top-level FCM_TOKEN_KEY, or getToken would not see
         * a migrated token.
         */
        private const val FCM_TOKEN_KEY = "fcm_token"
        private const val UPLOADED_FCM_TOKEN_KEY = "uploaded_fcm_token"
        /**
         * This is created on first access and reused afterwards, and the private constructor
         * leaves it as the only way to get an instance.
         */
        val instance: FCMTokenDataStore by
        lazy { FCMTokenDataStore(CompanionApplication.context) }
    }
}
