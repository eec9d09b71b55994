/*
 * Stores and reads per-site string values for the event list in a preferences DataStore. Writes
 * are suspend edits; a read is a Flow that gives the stored value, or null if the key was never
 * set, and emits again only when that value changes. One lazily created instance is bound to the
 * application context.
 */
package com.dortedex.companion.navigation.events.edge

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.dortedex.companion.CompanionApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// The event list's own preferences store (last shown time and mark-all-as-seen time per site).
private val Context.dataStore by preferencesDataStore(name = "event_list_preferences")

class EventListPreferences private constructor(private val context: Context) {

    suspend fun setPreference(eventPreference: EventListPreference, value: String) {
        context.dataStore.edit { preferences -> preferences[eventPreference.key] = value }
    }

    fun getPreference(eventPreference: EventListPreference): Flow<String?> {
        return context.dataStore.data.map { preferences -> preferences[eventPreference.key] }
            .distinctUntilChanged()
    }

    companion object {
        val instance: EventListPreferences by lazy {
            EventListPreferences(CompanionApplication.context)
        }
    }

    sealed interface EventListPreference {
        val key: Preferences.Key<String>

        /**
         * Each site gets its own key because the site id is part of the key name. For site a1 the
         * key is last_seen_event_a1, and two instances with the same id are equal and share that
         * key.
         */
        data class LastShownTime(val siteId: String) : EventListPreference {
            override val key: Preferences.Key<String> = stringPreferencesKey("last_seen_event_$siteId")
        }

        data class MarkAllAsSeenTimestamp(val siteId: String) : EventListPreference {
            override val key: Preferences.Key<String> = stringPreferencesKey("mark_all_as_seen_timestamp_$siteId")
        }
    }
}
