/*
 * Logs an analytics snapshot of the current site's devices whenever a loaded site reports a folder
 * id different from the last one logged. The site LiveData is mapped to a folder id, and an
 * observer drops nulls and repeats before sending device counts as a SITE event. Observation runs
 * only between ON_START and ON_STOP. The last id is kept across stops, so restarting on the same
 * folder logs nothing.
 */
package com.dortedex.companion.navigation.devices

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.map
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.devices.DeviceInformation
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.log.AxisLog
import java.util.Locale

class AnalyticsDeviceInfo(
        private val currentSiteManager: CurrentSiteManager = CurrentSiteManager.instance()
) : LifecycleObserver {

    private companion object {
        const val NBR_OF_PREFIX = "nbr_of_"
        const val NBR_OF_DEVICES = "nbr_of_devices"
        const val NBR_OF_CAMERAS = "nbr_of_cameras"
        const val NBR_OF_ENCODERS = "nbr_of_encoders"
        const val NBR_OF_SPEAKERS = "nbr_of_speakers"
        const val NBR_OF_RECORDERS = "nbr_of_recorders"
    }

    /**
     * Id of the last logged folder. It starts null, so the first non-null id always logs, and
     * currentFolderId re-emits it while the site is not loaded.
     */
    private var latestKnownFolderId: String? = null

    private val deviceInfoObserver: Observer<String?> = Observer {
        // Skipping repeats means the fallback value emitted during loading, or a reload of the
        // same folder, does not log a second time.
        if (it != null && it != latestKnownFolderId) {
            latestKnownFolderId = it
            // Devices are read from the site LiveData's value when the callback runs. A null site
            // or device list gives an empty list, which is logged as all-zero counts.
            val devices = currentSiteManager.currentSiteLiveData.value?.devices.orEmpty()
            logDeviceInfo(devices)
            AxisLog.d("New Devices received(folder $latestKnownFolderId), logging $devices")
        }
    }

    private fun logDeviceInfo(devices: List<DeviceInformation>) {
        val bundle = Bundle()

        bundle.putInt(NBR_OF_DEVICES, devices.size)

        val deviceGroups = devices.map {
            DeviceGroup.from(it.deviceData.type) }

        bundle.putInt(
                NBR_OF_CAMERAS,
                deviceGroups.count { it == DeviceGroup.CAMERA })
        bundle.putInt(
                NBR_OF_SPEAKERS,
                deviceGroups.count { it.isSpeaker() })
        bundle.putInt(
                NBR_OF_RECORDERS,
                deviceGroups.count { it == DeviceGroup.RECORDER })
        bundle.putInt(
                NBR_OF_ENCODERS,
                deviceGroups.count { it == DeviceGroup.ENCODER })

       // Adds one key per distinct raw type. Spaces become underscores and text is lowercased with
       // Locale.US, so keys do not depend on the phone's locale. For example, types "Network
       // Camera" twice and "Horn" once give nbr_of_network_camera=2 and nbr_of_horn=1.
       devices.map { it.deviceData.type.replace(" ", "_").lowercase(Locale.US) }
               .groupingBy { it }
               .eachCount()
               .forEach {(type, nbrOfDevices) ->
                   bundle.putInt(NBR_OF_PREFIX + type, nbrOfDevices)
               }


        DataAnalyticsManager.getInstance().logEvent(
            CoreCategory.SITE,
            DeviceInfoEvent.DEVICE_INFO,
            bundle,
            EventType.INFO)
    }

    private val currentFolderId: LiveData<String?> =
        currentSiteManager.currentSiteLiveData.map {
            // While the site is not LOADED, the last logged id is emitted. The observer treats
            // that as a repeat, so only a loaded site can trigger logging.
            if(it.state == CurrentSiteManager.CurrentSite.State.LOADED) {
                it.folder?.id
            } else {
                latestKnownFolderId
            }
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun addObserver() {
        // observeForever has no owner to end it, so only removeObserver at ON_STOP stops the
        // callbacks. If a value is already set, the callback can fire at once.
        currentFolderId.observeForever(deviceInfoObserver)
        AxisLog.d("Observer added successfully.")

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun removeObserver() {
        currentFolderId.removeObserver(deviceInfoObserver)
        AxisLog.d("Observer removed successfully.")
    }

    @Suppress("EnumEntryName")
    private enum class DeviceInfoEvent : Event {
        DEVICE_INFO;
        override val analyticsId = validEventId(this)
    }
}
