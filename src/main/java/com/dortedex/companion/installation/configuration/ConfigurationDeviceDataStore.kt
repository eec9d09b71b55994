package com.dortedex.companion.installation.configuration

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Renaming this points at a new file, so previously stored values would no longer be read.
 */
private const val STORE_NAME = "configuration_device_data_store"

val Context.configurationDeviceDataStore: DataStore<Preferences> by preferencesDataStore(
    name = STORE_NAME,
    produceMigrations = { context ->
        listOf(SharedPreferencesMigration(context, "installation_device_prefs"))
    }
)
