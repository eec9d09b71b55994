/*
 * Declares the Preferences DataStore behind the feature interaction counters; the
 * preferencesDataStore delegate keeps one instance under a fixed file name that every Context
 * reaches.
 */
@file:JvmName("FeatureInteractionDataStoreKt")

package com.dortedex.companion.analytics

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// DataStore Construction
private const val FEATURE_INTERACTION_STORE_NAME = "feature_interaction_data_store"

internal val Context.featureInteractionDataStore: DataStore<Preferences>
        by preferencesDataStore(name = FEATURE_INTERACTION_STORE_NAME)
