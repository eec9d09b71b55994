/*
 * Stores and reads a few typed user settings through a Preferences DataStore reached from one
 * lazily created shared instance. Each UserPreference object pairs a fixed key name with a value
 * type, so getPreference and setPreference only accept values that match that key. Reads come back
 * as Flows that turn read IOExceptions into empty preferences and drop repeated values, while
 * writes suspend until the edit is applied. Theme has its own pair of methods that convert between
 * the stored string and a SettableTheme and log each selection.
 */
package com.dortedex.companion.user

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.navigation.usersettings.theme.AnalyticsTheme
import com.dortedex.companion.navigation.usersettings.theme.Theme
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class UserPreferencesDataStore private constructor(private val context: Context) {
    companion object {
        /**
         * Built on first access from the application context, so CompanionApplication.context must
         * already be set before anything touches instance.
         */
        val instance: UserPreferencesDataStore by lazy {
            UserPreferencesDataStore(CompanionApplication.context)
        }
    }

    /**
     * The type parameter ties each key to its value type, and StringPreference, IntPreference and
     * BooleanPreference each pick the matching DataStore key factory.
     */
    sealed interface UserPreference<T> {
        val key: Preferences.Key<T>

        sealed class StringPreference(name: String) : UserPreference<String> {
            override val key = stringPreferencesKey(name)
        }

        sealed class IntPreference(name: String) : UserPreference<Int> {
            override val key = intPreferencesKey(name)
        }

        sealed class BooleanPreference(name: String) : UserPreference<Boolean> {
            override val key = booleanPreferencesKey(name)
        }

        data object Theme : StringPreference("theme") {
            override fun toString() = "Theme"
        }

        data object DismissedUpdateVersion : StringPreference("dismissed_update_version") {
            override fun toString() = "DismissedUpdateVersion"
        }

        data object RemoteConfigSdkVersionTrait : IntPreference("remote_config_sdk_version_trait") {
            override fun toString() = "RemoteConfigSdkVersionTrait"
        }

        data object IsPipActive : BooleanPreference("is_pip_active") {
            override fun toString() = "IsPipActive"
        }
    }

    /**
     * Emits null while the key is absent or after a read IOException; distinctUntilChanged stops
     * writes to other keys from emitting the same value again.
     */
    fun <T> getPreference(preference: UserPreference<T>): Flow<T?> {
        val dataStore = context.getDataStore()
        return dataStore.data
            .catch { exception ->
                // dataStore.data throws an IOException when an error is encountered when reading data
                if (exception is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preferences ->
                preferences[preference.key]
            }
            .distinctUntilChanged()
    }

    suspend fun <T> setPreference(preference: UserPreference<T>, value: T) {
        context.getDataStore().edit { preferences ->
            preferences[preference.key] = value
        }
    }

    suspend fun setThemePreference(theme: Theme.SettableTheme) {
        setPreference(UserPreference.Theme, theme.prefsValue())
        // Logged only after the write returns, so an edit that throws skips the analytics event.
        AnalyticsTheme.logThemeSelected(theme)
    }

    fun getThemePreference(): Flow<Theme.SettableTheme> {
        val dataStore = context.getDataStore()
        return dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preferences ->
                // Missing or unknown stored values fall back to the system theme
                preferences[UserPreference.Theme.key]?.toTheme() ?: Theme.System
            }
            .distinctUntilChanged()
    }
}
