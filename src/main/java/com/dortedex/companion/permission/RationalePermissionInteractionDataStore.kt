package com.dortedex.companion.permission

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.dortedex.appcomposables.permission.SupportedRationalePermission
import com.dortedex.companion.CompanionApplication
import com.dortedex.lib.log.AxisLog
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Permission decisions storage. Use this class for getting and setting
 * flags regarding if a rationale permission has been handled by the user.
 */
class RationalePermissionInteractionDataStore private constructor(private val context: Context) {

    /**
     * Marks that user has actually interacted with the rationale permit.
     */
    suspend fun setHasInteracted(permission: SupportedRationalePermission) {

        context.rationaleDataStore.edit { decisions ->
            val decision = booleanPreferencesKey(permission.name)
            AxisLog.d("Persisting interaction with $permission ")
            // The flag is only ever set to true; nothing here clears it.
            decisions[decision] = true
        }
    }

    /**
     * Will return a flow with corresponding data flags for all rationale permissions which are registered in
     * @see [SupportedRationalePermission]
     */
    val decisions: Flow<List<PermissionDecision>>
        get() = context.rationaleDataStore.data.catch {
            // An IOException on read is treated as an empty store, so every permission reports
            // false and the flow keeps running. Any other error still propagates.
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }.map {
            // There is one entry per enum constant, keyed by its name. A missing key means false,
            // so renaming a constant loses its stored flag.
            SupportedRationalePermission.values().map { perm ->
                PermissionDecision(
                    perm,
                    it[booleanPreferencesKey(perm.name)] ?: false
                )
            }
        }

    companion object {

        val instance: RationalePermissionInteractionDataStore by lazy {
            RationalePermissionInteractionDataStore(CompanionApplication.context)
        }
    }
}
