/*
 * Supplies the preferences DataStore that BGExecutionDataStore reads and writes, exposed as a
 * Context extension so callers share one store instance per process.
 */
@file:JvmName("BGExecutionDataStoreKt")

package com.dortedex.companion.permission

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val BG_STORE_NAME = "bg_execution_data_store"
private const val SHARED_PREFERENCES_NAME = "bg_execution_preferences"

/**
 * Before the first read, the migration copies existing values from the named SharedPreferences
 * file into this store.
 */
val Context.bgExecutionDataStore: DataStore<Preferences> by preferencesDataStore(
    name = BG_STORE_NAME,
    produceMigrations = { context ->
        listOf(SharedPreferencesMigration(context, SHARED_PREFERENCES_NAME))
    }
)
