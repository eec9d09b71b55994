/*
 * Keeps one identifier in a Preferences DataStore and hands it out as a flow of strings, creating
 * and saving a random UUID when nothing is stored yet. Reads run inside a mutex that stays locked
 * for as long as the returned flow is being collected.
 */
package com.dortedex.companion.remoteconfig.identity

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dortedex.companion.CompanionApplication
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The delegate gives one DataStore for this file name across the process.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "remote_config_identifier_store")

class RemoteConfigIdentifierDataStore private constructor(private val context: Context) {

    companion object {
        private const val KEY = "remote_config_identifier"

        /**
         * Created on first access with the application context, under the default synchronized
         * lazy mode.
         */
        val instance: RemoteConfigIdentifierDataStore by lazy {
            RemoteConfigIdentifierDataStore(CompanionApplication.context)
        }
    }

    private val storeMutex = Mutex()

    fun getRemoteConfigIdentifier(): Flow<String> = flow {
        storeMutex.withLock {
            emitAll(
                context.dataStore.data.catch {
                    // A read IOException counts as empty preferences, so a fresh identifier gets
                    // created and written. Any other error is rethrown to the collector.
                    if (it is IOException) {
                        emit(emptyPreferences())
                    } else {
                        throw it
                    }
                }.map { preferences ->
                    // Generate and persist a new identifier when none is stored yet
                    preferences[stringPreferencesKey(KEY)] ?: UUID.randomUUID().toString().also {
                        // The edit triggers a new emission from data that carries this same stored
                        // value.
                        setRemoteConfigIdentifier(it)
                    }
                }
            )
        }
    }

    private suspend fun setRemoteConfigIdentifier(identifier: String) {
        context.dataStore.edit {
            it[stringPreferencesKey(KEY)] = identifier
        }
    }
}
