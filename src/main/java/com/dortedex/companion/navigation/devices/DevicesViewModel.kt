/*
 * Backs the devices screen from the current-site LiveData. A MediatorLiveData turns each site
 * update into one CompanionDevice per device, and it publishes only when the set of devices has
 * changed. The bindable getters read the site state each time they are called. A FAILED state, or
 * a LOADED state with sites or devices missing, shows the info view; otherwise the list is shown.
 * The install button goes through a SharedFlow event that the fragment collects.
 */
package com.dortedex.companion.navigation.devices

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope

import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.CurrentSiteManager.CurrentSite
import com.dortedex.companion.CurrentSiteManager.CurrentSite.Error
import com.dortedex.companion.CurrentSiteManager.CurrentSite.State
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.devices.DeviceInformation
import com.dortedex.companion.devices.VideoProviderPopulator
import com.dortedex.companion.navigation.LegacyInfoViewViewModel
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class DevicesViewModel(
    private val resources: Resources,
    private val currentSite: LiveData<CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData,
    private val videoProviderPopulator: VideoProviderPopulator = VideoProviderPopulator()
) : LegacyInfoViewViewModel() {

    /**
     * Recomputed from the site on every read; a null site or a null device list yields an empty
     * list.
     */
    val devices: List<DeviceInformation>
        get() = currentSite.value?.devices ?: listOf()

    val title: String
        get() = resources.getString(R.string.devices_title)

    /**
     * No replay, one extra slot and DROP_OLDEST make tryEmit never suspend or fail, and a slow
     * collector sees at most the newest pending event.
     */
    private val _launchSiteInstallationEvent = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val launchSiteInstallationEvent: SharedFlow<Unit> = _launchSiteInstallationEvent

    /**
     * The devices of the current site, one [CompanionDevice] per device
     */
    val currentSiteDevices: LiveData<List<CompanionDevice>>

    init {
        // Each site emission launches a coroutine in viewModelScope, so pending work is cancelled
        // when the view model is cleared.
        currentSiteDevices = MediatorLiveData<List<CompanionDevice>>().let { mediatorLiveData ->

            mediatorLiveData.addSource(currentSite) { site ->
                viewModelScope.launch {
                    // We need to return a CompanionDevice list from the devices list
                    // Only the first CompanionDevice of each device is listed
                    val newDevices = site?.devices
                        ?.map { device -> device.toCompanionDevices().first() }
                        .orEmpty()
                    // Compared against the last published list, not the previous site value, so
                    // repeated identical emissions are filtered.
                    val oldDevices = mediatorLiveData.value.orEmpty()

                    // Only apply the list when its content has changed, regardless of order
                    if (newDevices.any { it !in oldDevices } || oldDevices.any { it !in newDevices }) {
                        // The new list is handed to the populator before observers receive it.
                        videoProviderPopulator.populate(newDevices)
                        mediatorLiveData.value = newDevices
                    } else {
                        AxisLog.d("New devices list received ignored, same as already listed")
                    }
                }
            }

            mediatorLiveData
        }
    }

    @Bindable
    override fun isInfoViewVisible(): Boolean {
        // && binds tighter than ||, so FAILED always shows the info view, while LOADED shows it
        // only when devices or sites are missing; a null or other state shows the list.
        return currentSite.value?.state == State.FAILED ||
                currentSite.value?.state == State.LOADED &&
                (userIsMissingDevices(currentSite.value) ||
                        userIsMissingSites(currentSite.value))
    }

    @Bindable
    fun isDeviceListVisible(): Boolean {
        // The list and the info view are always mutually exclusive.
        return !isInfoViewVisible()
    }

    @Bindable
    override fun getInfoViewTitle(): String {
        return when (currentSite.value?.state) {
            State.FAILED -> resources.getString(R.string.navigation_info_view_failed_title)
            State.LOADED -> when {
                // Sites are checked before devices, so when both are missing the missing-site
                // title wins; the message getter keeps the same order.
                userIsMissingSites(currentSite.value) -> resources.getString(R.string.navigation_info_view_title_missing_site)
                userIsMissingDevices(currentSite.value) -> resources.getString(R.string.navigation_info_view_title_no_devices)
                else -> resources.getString(R.string.app_empty)
            }
            else -> resources.getString(R.string.app_empty)
        }
    }

    @Bindable
    override fun getInfoViewMessage(): String {
        return when (currentSite.value?.state) {
            State.FAILED -> resources.getString(R.string.navigation_info_view_failed_to_retrieve_devices_message)
            State.LOADED -> when {
                userIsMissingSites(currentSite.value) -> noSiteMessage
                userIsMissingDevices(currentSite.value) -> noDevicesMessage
                else -> resources.getString(R.string.app_empty)
            }
            else -> resources.getString(R.string.app_empty)
        }
    }

    @Bindable
    override fun getInfoViewIcon(): Drawable? {
        // Unlike the title, a failed site fetch and a failed device fetch pick different icons. A
        // FAILED state with some other error falls through to the missing-devices check and may
        // return null.
        return when {
            userIsMissingSites(currentSite.value) || failedToFetchSites() -> ResourcesCompat.getDrawable(
                resources, R.drawable.ic_no_site, null
            )
            failedToFetchDevices() -> ResourcesCompat.getDrawable(resources, R.drawable.ic_no_camera, null)
            userIsMissingDevices(currentSite.value) -> ResourcesCompat.getDrawable(
                resources, R.drawable.ic_no_camera, null
            )
            else -> null
        }
    }

    @Bindable
    override fun isStartSiteInstallationButtonVisible(): Boolean {
        return userIsMissingSites(currentSite.value)
    }

    override fun onInstallSiteButtonClick(view: View) {
        // The Boolean result is ignored; with the overflow policy above, the emit cannot be
        // rejected.
        _launchSiteInstallationEvent.tryEmit(Unit)
    }

    private val noDevicesMessage: String
        get() {
            // Only an explicit false removes the devices-tab hint; a null folder, role or result
            // keeps it.
            val tabMessage = if (currentSite.value?.folder?.userRole?.allowDevicesOptions() == false) {
                resources.getString(R.string.app_empty)
            } else {
                resources.getString(R.string.navigation_info_view_how_to_add_devices_message_devices_tab)
            }
            // tabMessage fills the format argument of the no-devices string.
            return resources.getString(R.string.navigation_info_view_message_no_devices, tabMessage)
        }

    private val noSiteMessage: String
        get() = resources.getString(R.string.navigation_info_view_message_no_site)

    /**
     * Both state and error must match; a FAILED state with a null error matches neither helper.
     */
    private fun failedToFetchDevices(): Boolean {
        return currentSite.value?.state == State.FAILED && currentSite.value?.error == Error.FAILED_LOADING_DEVICES
    }

    private fun failedToFetchSites(): Boolean {
        return currentSite.value?.state == State.FAILED && currentSite.value?.error == Error.FAILED_LOADING_SITES
    }
}
