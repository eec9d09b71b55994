package com.dortedex.companion.utilities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.devices.VideoProviderPopulator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A SiteDeviceProvider is responsible for providing a CompanionDevice when it's available in
 * CurrentSite. The CompanionDevice is populated with a videoProvider so caller does not need to do this.
 */
class SiteDeviceProvider(
    private val currentSite: LiveData<CurrentSiteManager.CurrentSite>,
    private val coroutineScope: CoroutineScope,
    private val videoProviderPopulator: VideoProviderPopulator = VideoProviderPopulator()
) {

    fun getDevice(deviceId: String, videoSourceIndex: Int): MediatorLiveData<CompanionDevice?> {
        val data = MediatorLiveData<CompanionDevice?>()
        // Runs again on every site change, so the returned data follows the current site.
        data.addSource(currentSite) { site ->
            var matchedDevices = listOf<CompanionDevice>()
            for (information in site.devices) {
                matchedDevices = matchedDevices.plus(information.toCompanionDevices())
            }
            // Each site change launches its own population; the match is made only after
            // population finishes.
            coroutineScope.launch {
                videoProviderPopulator.populate(matchedDevices)
                // Null when no device has both this id and this video source index; the first
                // match wins.
                val device = matchedDevices.firstOrNull { it.id == deviceId && it.videoSource == videoSourceIndex }
                data.value = device
            }
        }
        return data
    }
}
