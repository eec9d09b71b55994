/*
 * Provides the Preferences DataStore where the rationale store saves and reads one boolean flag
 * per permission name.
 */
@file:JvmName("RationalePermissionInteractionDataStoreKt")

package com.dortedex.companion.permission

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val RATIONALE_STORE_NAME = "rationale_data_store"

/**
 * Keep this the only DataStore on this file name, since two active instances on one file fail at
 * runtime.
 */
internal val Context.rationaleDataStore: DataStore<Preferences> by preferencesDataStore(
    name = RATIONALE_STORE_NAME
)
