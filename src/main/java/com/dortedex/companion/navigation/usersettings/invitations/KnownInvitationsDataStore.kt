package com.dortedex.companion.navigation.usersettings.invitations

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Renaming this would open a different, empty store, and ids already marked as known would no
 * longer be read.
 */
private const val DATA_STORE_NAME = "known_invitations_data_store"

private val Context.store by preferencesDataStore(name = DATA_STORE_NAME)

/**
 * Each known id is its own boolean key holding true. Ids are read back from the key names and
 * values are never read, so marking an id twice still leaves one entry.
 */
class KnownInvitationsDataStore(private val context: Context) {

    /**
     * Retrieves the list of the known invitation ids from the datastore.
     *
     * @return a [Flow] that streams the lists of the ids corresponding to the known invitations.
     */
    val knownInvitationIds: Flow<List<String>>
        get() = context.store.data.map { preferences ->
            preferences.asMap().keys.map { it.name }
        }

    /**
     * Marks the invitation id as being known.
     */
    suspend fun addInvitationIdAsKnown(id: String) {
        context.store.edit { preferences -> preferences[id.asBooleanPreferencesKey()] = true }
    }

    /**
     * Marks the invitation ids as being known.
     */
    suspend fun addInvitationIdsAsKnown(ids: List<String>) {
        // All ids are written in one edit, so collectors see them arrive together rather than one
        // at a time.
        context.store.edit { preferences -> ids.forEach { id -> preferences[id.asBooleanPreferencesKey()] = true } }
    }

    /**
     * Suppresses the id a known invitation.
     */
    suspend fun removeInvitationId(id: String) {
        context.store.edit { preferences -> preferences.remove(id.asBooleanPreferencesKey()) }
    }

    /**
     * Suppresses the ids a known invitations.
     */
    suspend fun removeInvitationIds(ids: List<String>) {
        // Ids that are not stored are skipped without error.
        context.store.edit { preferences -> ids.forEach { id -> preferences.remove(id.asBooleanPreferencesKey()) } }
    }

    private fun String.asBooleanPreferencesKey(): Preferences.Key<Boolean> = booleanPreferencesKey(this)
}
