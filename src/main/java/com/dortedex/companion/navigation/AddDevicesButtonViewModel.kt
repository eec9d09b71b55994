/*
 * Tells whether the add devices button is shown by combining the current site flow with the
 * offline state flow and exposing the result as LiveData.
 */
package com.dortedex.companion.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData

import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.utilities.ObservableViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Add devices button is only visible when online and we have the right role
 */
internal class AddDevicesButtonViewModel(
    currentSite: Flow<CurrentSiteManager.CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData.asFlow(),
    offlineState: Flow<OfflineManager.OfflineModeState> = OfflineManager.instance().offlineState
) : ObservableViewModel() {
    /**
     * Recomputed whenever either flow emits, once both have emitted. A site with no folder or no
     * user role counts as not allowed.
     */
    val isVisible: LiveData<Boolean> =
        currentSite
            .combine(offlineState) { site, state ->
                val allowAddDevices = site.folder?.userRole?.allowDevicesOptions() ?: false
                // Any state other than Online hides the button.
                val isOnline = state is OfflineManager.OfflineModeState.Online

                allowAddDevices && isOnline
            }
            .asLiveData()
}
