package com.dortedex.companion.permission

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import com.dortedex.companion.CompanionApplication
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Stores under preferences data store the users decision to allow automatic background
 * execution on device.
 */
class BGExecutionDataStore private constructor(private val context: Context) {
    /**
     * Emits whether the decision has been stored; false while nothing is stored yet.
     * Read errors are treated as empty preferences.
     */
    val decisionIsMade: Flow<Boolean>
        get() = context.bgExecutionDataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    // A failed read emits empty preferences, so collectors get false instead of an
                    // error; an unreadable file looks the same as no decision yet.
                    emit(emptyPreferences())
                } else {
                    // Any other error is rethrown and ends the flow for the collector.
                    throw exception
                }
            }
            .map { preferences ->
                preferences[booleanPreferencesKey(SHOW_DIALOG_DECISION_KEY)] ?: false
            }

    suspend fun setIsDecisionMade(decisionIsMade: Boolean) {
        context.bgExecutionDataStore.edit { settings ->
            settings[booleanPreferencesKey(SHOW_DIALOG_DECISION_KEY)] = decisionIsMade
        }
    }

    companion object {
        private const val SHOW_DIALOG_DECISION_KEY = "bg_execution_dialog_decision"

        /**
         * Created on first use from the application context, so one instance serves the whole
         * process.
         */
        val instance: BGExecutionDataStore by lazy {
            BGExecutionDataStore(CompanionApplication.context)
        }

    }
}
