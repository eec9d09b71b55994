/*
 * Keeps one interaction counter per feature in the shared Preferences DataStore, keyed by the
 * feature's name, so two features with the same name share a counter. Increments and resets are
 * suspending edits, and reads come back as a Flow.
 */
package com.dortedex.companion.analytics

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FeatureInteractionDataStore(private val context: Context) {

    /**
     * Reading and writing inside one edit makes the increment a single atomic update, so
     * concurrent calls are not lost; an unseen feature starts from 0.
     */
    suspend fun increaseInteractionCount(feature: InteractionFeature) {
        context.featureInteractionDataStore.edit { featureInteractionDataStoreInstance ->
            val preferencesKey = intPreferencesKey(feature.name)
            val currentInteractionCount =
                featureInteractionDataStoreInstance[preferencesKey] ?: 0

            featureInteractionDataStoreInstance[preferencesKey] =
                currentInteractionCount + 1
        }
    }

    /**
     * A missing key reads as 0, so collectors see 0 before the first increment.
     */
    fun getInteractionCount(feature: InteractionFeature): Flow<Int> {
        val preferencesKey = intPreferencesKey(feature.name)
        return context.featureInteractionDataStore.data.map { featureInteractionDataStoreInstance ->
            featureInteractionDataStoreInstance[preferencesKey] ?: 0
        }
    }

    suspend fun resetInteractionCount(feature: InteractionFeature) {
        context.featureInteractionDataStore.edit { featureInteractionDataStoreInstance ->
            val preferencesKey = intPreferencesKey(feature.name)

            featureInteractionDataStoreInstance[preferencesKey] = 0
        }
    }
}
