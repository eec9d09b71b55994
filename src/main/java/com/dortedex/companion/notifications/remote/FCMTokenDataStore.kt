package com.dortedex.companion.notifications.remote

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dortedex.companion.CompanionApplication
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class FCMTokenDataStore private constructor(private val context: Context) {

    fun getToken(): Flow<String?> {
        return context.fcmTokenDataStore.data
            .catch {
                // A read failure yields empty preferences, so the flow emits null instead of
                // terminating; any other error still propagates.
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
                // Same IOException fallback as getToken.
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

    /**
     * Clears only the uploaded copy; the current token under FCM_TOKEN_KEY stays.
     */
    suspend fun removeUploadedToken() {
        context.fcmTokenDataStore.edit { preferences ->
            preferences.remove(stringPreferencesKey(UPLOADED_FCM_TOKEN_KEY))
        }
    }

    companion object {
        /**
         * These strings are the stored keys; renaming either one makes previously saved values
         * unreadable.
         */
        private const val FCM_TOKEN_KEY = "fcm_token"
        private const val UPLOADED_FCM_TOKEN_KEY = "uploaded_fcm_token"
        /**
         * Built once on first access; lazy's default mode synchronizes concurrent first calls.
         */
        val instance: FCMTokenDataStore by
        lazy { FCMTokenDataStore(CompanionApplication.context) }
    }
}
