/*
 * Turns the current-site LiveData into what the Multiview tab shows. That covers a sorted list of
 * eligible cameras, a speaker list that is filled only when no eligible camera is connected, the
 * grid layout stored for the site, and the info-view title, message and icon. Each site emission
 * reloads the layout and, when the camera list has changed, replaces it and resets the scroll
 * position. Install-button and camera taps are sent as one-shot events on SharedFlows.
 */
package com.dortedex.companion.navigation.live

import com.dortedex.companion.devices.DeviceInformation
import com.dortedex.domain.device.DeviceGroup
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.CurrentSiteManager.CurrentSite
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.devices.SpeakerLookup
import com.dortedex.companion.devices.VideoProviderPopulator
import com.dortedex.companion.navigation.LegacyInfoViewViewModel
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.MultiviewLayoutConfig
import java.util.Locale
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Checks if a device is eligible for use in a multiview.
 * The device must have video sources, and its group must either have video sources or be unknown.
 */
fun DeviceInformation.isEligibleForMultiview(): Boolean {
    // A device with no video sources is never eligible. Otherwise it qualifies if its group
    // reports video sources or if DeviceGroup.from maps its type to UNKNOWN.
    val type = DeviceGroup.from(deviceData.type)
    return videoSourceData.isNotEmpty() && (type.hasVideoSource() || type == DeviceGroup.UNKNOWN)
}

/**
 * View model for Multiview tab
 */
class MultiviewViewModel(
    private val resources: Resources,
    private val currentSite: LiveData<CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData,
    val videoProviderPopulator: VideoProviderPopulator = VideoProviderPopulator(),
    val multiviewPreferences: MultiviewPreferences = MultiviewPreferences(CompanionApplication.context),
) : LegacyInfoViewViewModel() {

    /**
     * getCurrentSiteId returns this when there is no site folder, so every site-less state reads
     * and writes the same stored layout keys.
     */
    private companion object {
        @Deprecated("Remove when installing site from home view is implemented")
        const val CURRENT_SITE_ID_UNKNOWN = ""
    }

    private val speakerLookup = SpeakerLookup()

    val currentSiteCameras: LiveData<List<CompanionDevice>>
    val multiviewSpeakers: LiveData<List<CompanionDevice>>

    /**
     * With no replay and one extra slot that drops the oldest event, tryEmit always succeeds
     * without suspending. An event emitted while nothing is collecting waits in the slot, and a
     * second event replaces it.
     */
    private val _launchSiteInstallationEvent = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val launchSiteInstallationEvent: SharedFlow<Unit> = _launchSiteInstallationEvent

    /**
     * A tapped camera cell, buffered like launchSiteInstallationEvent. The fragment routes it to
     * live or playback (handleItemClicked).
     */
    private val _cameraClickedEvent = MutableSharedFlow<CompanionStreamViewResource>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val cameraClickedEvent: SharedFlow<CompanionStreamViewResource> = _cameraClickedEvent

    /**
     * Seeded from preferences in init and replaced on site emissions. storeCurrentLayoutConfig
     * calls setters on the held object instead of assigning it a new value.
     */
    val currentLayoutConfig = MutableLiveData<MultiviewLayoutConfig>()

    /**
     * Reset to 0 whenever a site emission brings a different camera list.
     */
    val positionInCameras = MutableLiveData(0)

    init {
        currentSiteCameras = MediatorLiveData<List<CompanionDevice>>().apply {
            addSource(currentSite) {
                // One device can expand into several entries through toCompanionDevices. Entries
                // sort by sortOrder, then by source name lowercased with Locale.US. For example,
                // two entries with sortOrder 2 named "b Cam" and "A cam" sort as "A cam" then "b
                // Cam".
                val cameras = it.devices
                    .filter { device -> device.isEligibleForMultiview() }
                    .flatMap { deviceInformation ->
                        deviceInformation.toCompanionDevices()
                    }.sortedWith(compareBy({ device -> device.sortOrder },
                        { device -> device.videoSourceName.lowercase(Locale.US) })
                    )
                // populate(cameras) finishes before the list is published, so observers only
                // receive the list afterwards. notifyChange runs even when the list is unchanged,
                // so the bindable info-view getters re-read the new site state.
                viewModelScope.launch {
                    videoProviderPopulator.populate(cameras)

                    setAndNotifyCurrentLayoutChange(multiviewPreferences.getLayout(getCurrentSiteId()))
                    // List equality compares elements, so a refresh that yields equal cameras
                    // neither re-emits nor sends the scroll position back to the start.
                    if (value != cameras) {
                        positionInCameras.value = 0
                        value = cameras
                    }

                    notifyChange()
                }
            }
        }

        // Recomputed on each site emission. The list is empty when there is no folder, when the
        // site is loading with no devices yet, or when any eligible camera is connected. Only
        // otherwise does it come from getAvailableSpeakers for the folder. For example, a site
        // with one connected camera gets no speakers.
        multiviewSpeakers = currentSite.switchMap { currentSite ->
            val folderId = currentSite.folder
            val devices = currentSite.devices
            when {
                    folderId == null
                    || (currentSite.state == CurrentSite.State.LOADING && devices.isEmpty()) ->
                MutableLiveData(listOf())

                devices
                    .any { device ->
                        device.isEligibleForMultiview() &&
                        device.deviceData.networkStatus == DeviceNetworkStatus.CONNECTED } ->
                MutableLiveData(listOf())

                else -> speakerLookup.getAvailableSpeakers(folderId)
            }
        }

        // Gives observers and getCurrentLayoutConfigCopy a value before the first site emission,
        // using whichever site is current when the view model is built.
        currentLayoutConfig.value = multiviewPreferences.getLayout(getCurrentSiteId())
    }

    fun getSiteCameras(): List<CompanionDevice> = currentSiteCameras.value ?: listOf()

    fun getTitle() : String =
        currentSite.value?.folder?.name ?: resources.getString(R.string.navigation_video_title_no_site)

    @Bindable
    fun isMultiviewVisible(): Boolean = !isInfoViewVisible()

    /**
     * With no site value the state is null, so the info view stays hidden. It also stays hidden
     * while LOADING, and in the LOADED state it shows only when sites or cameras are missing.
     */
    @Bindable
    override fun isInfoViewVisible(): Boolean =
        currentSite.value?.state.let {
            it == CurrentSite.State.FAILED || (it == CurrentSite.State.LOADED &&
                    (userIsMissingCameras(currentSite.value)
                            || userIsMissingSites(currentSite.value)))
        }

    @Bindable
    override fun getInfoViewTitle(): String =
        when (currentSite.value?.state) {
            CurrentSite.State.FAILED -> resources.getString(R.string.navigation_info_view_failed_title)
            CurrentSite.State.LOADED -> {
                // Missing sites take precedence over missing cameras, both here and in the message
                // and icon.
                when {
                    userIsMissingSites(currentSite.value) ->
                        resources.getString(R.string.navigation_info_view_title_missing_site)
                    userIsMissingCameras(currentSite.value) ->
                        resources.getString(R.string.navigation_info_view_title_empty_content_multiview_tab)
                    else -> resources.getString(R.string.app_empty)
                }
            }
            else -> resources.getString(R.string.app_empty)
        }

    @Bindable
    override fun getInfoViewMessage(): String = when (currentSite.value?.state) {
        CurrentSite.State.FAILED -> {
            when (currentSite.value?.error) {
                CurrentSite.Error.FAILED_LOADING_SITES ->
                    resources.getString(R.string.navigation_info_view_failed_to_retrieve_sites_error_message)
                CurrentSite.Error.FAILED_LOADING_DEVICES ->
                    resources.getString(R.string.navigation_info_view_failed_to_retrieve_cameras_message)
                else -> ""
            }
        }
        CurrentSite.State.LOADED -> {
            when {
                userIsMissingSites(currentSite.value) -> getNoSiteMessage()
                userIsMissingCameras(currentSite.value) -> getNoCamerasMessage()
                else -> resources.getString(R.string.app_empty)
            }
        }
        else -> resources.getString(R.string.app_empty)
    }

    @Bindable
    override fun getInfoViewIcon(): Drawable? =
        when {
            // Unlike the title and message, the icon checks for missing sites and cameras without
            // requiring the LOADED state.
            userIsMissingSites(currentSite.value) || failedToFetchSites() ->
                ResourcesCompat.getDrawable(resources, R.drawable.ic_no_site, null)
            failedToFetchDevices() ->
                ResourcesCompat.getDrawable(resources, R.drawable.ic_no_video, null)
            userIsMissingCameras(currentSite.value) ->
                ResourcesCompat.getDrawable(resources, R.drawable.ic_no_video, null)
            else -> null
        }

    @Bindable
    override fun isStartSiteInstallationButtonVisible(): Boolean =
        userIsMissingSites(currentSite.value)

    /**
     * The tryEmit result is ignored; with the buffer settings above, it is never rejected.
     */
    override fun onInstallSiteButtonClick(view: View) {
        _launchSiteInstallationEvent.tryEmit(Unit)
    }

    fun onCameraClicked(camera: CompanionStreamViewResource) {
        _cameraClickedEvent.tryEmit(camera)
    }

    fun getCurrentLayoutConfigCopy(): MultiviewLayoutConfig {
        // Returns a new object, so callers can edit it without touching the held config. If the
        // LiveData has no value yet, the stored layout is read instead.
        return copyLayoutConfig(currentLayoutConfig.value ?: multiviewPreferences.getLayout(getCurrentSiteId()))
    }

    fun storeCurrentLayoutConfig(config: MultiviewLayoutConfig) {
        // Preferences are written first. If currentLayoutConfig has no value, only the stored
        // layout changes.
        multiviewPreferences.setLayout(getCurrentSiteId(), config)
        currentLayoutConfig.value?.setLandscape(config.getColumns(Configuration.ORIENTATION_LANDSCAPE),
            config.getRows(Configuration.ORIENTATION_LANDSCAPE))
        currentLayoutConfig.value?.setPortrait(config.getColumns(Configuration.ORIENTATION_PORTRAIT),
            config.getRows(Configuration.ORIENTATION_PORTRAIT))
    }

    private fun getNoCamerasMessage(): String {
        // Only an explicit false from allowDevicesOptions drops the how-to-add hint. A missing
        // folder or role makes the comparison fail, so the hint stays.
        val howToAddCamera =  if (currentSite.value?.folder?.userRole?.allowDevicesOptions() == false) {
            resources.getString(R.string.app_empty)
        } else {
            resources.getString(R.string.navigation_info_view_how_to_add_cameras_message,
                resources.getString(R.string.navigation_devices))
        }
        return resources.getString(R.string.navigation_info_view_message_no_cameras, howToAddCamera)
    }

    private fun getNoSiteMessage(): String {
        return resources.getString(R.string.navigation_info_view_message_no_site)
    }

    private fun copyLayoutConfig(config: MultiviewLayoutConfig): MultiviewLayoutConfig {
        // The argument order matches getLayout: portrait columns and rows, then landscape columns
        // and rows.
        return MultiviewLayoutConfig(
            config.getColumns(Configuration.ORIENTATION_PORTRAIT),
            config.getRows(Configuration.ORIENTATION_PORTRAIT),
            config.getColumns(Configuration.ORIENTATION_LANDSCAPE),
            config.getRows(Configuration.ORIENTATION_LANDSCAPE)
        )
    }

    @VisibleForTesting
    internal fun setAndNotifyCurrentLayoutChange(newConfig: MultiviewLayoutConfig) {
        // Assigns only when there is no value yet or the new config differs by equals, so
        // reloading an identical layout does not notify observers.
        when {
            currentLayoutConfig.value == null -> currentLayoutConfig.value = newConfig
            currentLayoutConfig.value != newConfig -> currentLayoutConfig.value = newConfig
        }
    }

    private fun failedToFetchSites(): Boolean {
        val currentSite = currentSite.value
        return currentSite?.state == CurrentSite.State.FAILED
            && currentSite.error == CurrentSite.Error.FAILED_LOADING_SITES
    }

    private fun failedToFetchDevices(): Boolean {
        val currentSite = currentSite.value
        return currentSite?.state == CurrentSite.State.FAILED
            && currentSite.error == CurrentSite.Error.FAILED_LOADING_DEVICES
    }

    @VisibleForTesting
    internal fun getCurrentSiteId(): String {
        // A missing site or folder is logged at debug level and mapped to CURRENT_SITE_ID_UNKNOWN.
        return currentSite.value?.folder?.id ?: run {
            AxisLog.d("Current site id null, using default when unset")
            CURRENT_SITE_ID_UNKNOWN
        }
    }
}
