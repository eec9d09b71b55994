/*
 * Exposes a bindable loading flag for a site refresh indicator, driven by the current site's live
 * data. The observer copies the site's devices, clears the user-refresh flag once loading ends and
 * notifies bindings. onRefresh sets that flag, forces the system banner to show, starts a site
 * refresh and logs an analytics event with the device count.
 */
package com.dortedex.companion.navigation

import androidx.databinding.Bindable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.CurrentSiteManager.CurrentSite
import com.dortedex.companion.devices.DeviceInformation
import com.dortedex.companion.navigation.live.AnalyticsMultiview
import com.dortedex.companion.systembanner.SystemBannerSettings
import com.dortedex.companion.systembanner.SystemBannerVisibilityPreference
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.launch

class SiteRefreshIndicatorViewModel(
    private val currentSiteManager: CurrentSiteManager = CurrentSiteManager.instance(),
    private val systemBannerSettings: SystemBannerSettings = SystemBannerSettings.instance
) : ObservableViewModel() {

    private val currentSiteObserver = Observer<CurrentSite> { currentSite ->
        AxisLog.d("Current site updated")

        currentSiteDevices.value = currentSite.devices
        // Any state other than LOADING ends the user refresh, so later background loads no longer
        // show the indicator.
        if (currentSite.state != CurrentSite.State.LOADING)
            userInitiatedRefresh = false

        notifyOnUiThread()
    }

    @get:Bindable
    val isLoading: Boolean
        get() {
            val currentSite = getCurrentSiteData()
            val loadingState = currentSite?.state
            // Background reloads of a site that already has devices show no indicator; a user
            // refresh, or a site without devices, shows it while the state is LOADING.
            return if (!userInitiatedRefresh && getCurrentSiteData()?.devices.isNullOrEmpty().not())
                false
            else
                loadingState == CurrentSite.State.LOADING
        }
    private val currentSiteDevices = MutableLiveData<List<DeviceInformation>>()

    private var userInitiatedRefresh = false

    init {
        observe(currentSiteManager.currentSiteLiveData, currentSiteObserver)
    }

    fun onRefresh() {
        AxisLog.d("User refreshed")
        userInitiatedRefresh = true
        viewModelScope.launch {
            systemBannerSettings.visibilityPreference.value = SystemBannerVisibilityPreference.Show
            currentSiteManager.refreshCurrentSite()
        }
        // Uses the device list last copied by the observer, or 0 before the first update.
        AnalyticsMultiview().logRefresh((currentSiteDevices.value?.size ?: 0))
    }

    private fun getCurrentSiteData(): CurrentSite? {
        return currentSiteManager.currentSiteLiveData.value
    }
}
