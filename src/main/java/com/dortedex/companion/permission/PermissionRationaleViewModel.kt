/*
 * Works out which permission's rationale should be shown next. A boolean from BackgroundLiveData
 * is combined with the data store's stored decisions. Each decision is classified against the
 * current grant state and filtered by SDK level. The first one not yet interacted with is exposed.
 */
package com.dortedex.companion.permission

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import com.dortedex.appcomposables.permission.SupportedRationalePermission
import com.dortedex.companion.AppPermissions
import com.dortedex.companion.BackgroundLiveData
import com.dortedex.companion.CompanionApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class PermissionRationaleViewModel(
    dataStore: RationalePermissionInteractionDataStore = RationalePermissionInteractionDataStore.instance,
    backgroundLiveData: BackgroundLiveData = BackgroundLiveData
) :
    ViewModel() {

    /**
     * Recomputes whenever either source emits. The grant check runs only then, so a grant made
     * elsewhere appears only after a new emission.
     */
    private val permissions =
        backgroundLiveData.asFlow().combine(dataStore.decisions) { hasBackgroundSettings, states ->
            if (hasBackgroundSettings) {
                // A true flag empties the list, so rationalePermission emits null.
                listOf()
            } else {
                states.map {
                    // A grant takes priority over the interaction flag. An ungranted permission
                    // counts as Denied only after it has been interacted with.
                    val interaction =
                        if (AppPermissions.hasPermission(
                                CompanionApplication.context,
                                it.permission.permissionId
                            )
                        ) {
                            PermissionInteraction.Granted
                        } else if (!it.hasInteracted) {
                            PermissionInteraction.NoInteraction
                        } else {
                            PermissionInteraction.Denied
                        }
                    // Entries are dropped after classification if their versionRequirement exceeds
                    // SDK_INT, e.g. a requirement of 33 is hidden on SDK 31.
                    PermissionInteractionState(it.permission, interaction)
                }.filter { Build.VERSION.SDK_INT >= it.permission.versionRequirement }
            }

        }

    /**
     * Uses data-store order, and gives null when no NoInteraction entry remains.
     */
    val rationalePermission: Flow<SupportedRationalePermission?> =
        permissions.map { permissionStates ->
            permissionStates.firstOrNull { it.interaction == PermissionInteraction.NoInteraction }?.permission
        }
}
