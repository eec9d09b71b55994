/*
 * Represents one door station call built from a GeneratedAxisConnectEvent and serves it through
 * the DoorStationResource interface: device loading, the live stream, door unlocking, audio and
 * warnings. The loader, stream resource and door client can be injected, and the default stream
 * resource shares this object's scope and loader. startLoadingResource starts the device load,
 * forwards door lock updates to the unlock control and raises a warning when microphone permission
 * is missing. Members that read resourceLoader.device and catch IllegalStateException fall back to
 * the event's own device data; the others let the exception propagate.
 */
package com.dortedex.companion.doorstation

import android.Manifest
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.dortedex.companion.AppPermissions
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.analytics.AnalyticsDevice
import com.dortedex.companion.audio.AudioSinkClient
import com.dortedex.companion.extensions.getCompanionDevice
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.utilities.time.DateUtil
import com.dortedex.companion.video.live.doorstation.DoorStationDoorClient
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.doorstation.DoorStationCallWarning
import com.dortedex.lib.doorstation.DoorStationCallWarningType
import com.dortedex.lib.doorstation.DoorStationResource
import com.dortedex.lib.doorstation.DoorStationResourceState
import com.dortedex.lib.doorstation.UnlockDoorResource
import com.dortedex.lib.doorstation.security.DoorUnlockAuthenticationInfo
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.micaudio.sink.AudioSink
import com.dortedex.lib.multiview.stream.ConnectionInfo
import com.dortedex.lib.multiview.stream.StreamViewResource

import java.text.ParseException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The default scope runs on the main dispatcher under a SupervisorJob, so one failing coroutine
 * does not cancel the others.
 */
class DoorStationCallResource(
    private val event: GeneratedAxisConnectEvent,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
    val resourceLoader: DoorStationResourceLoader =
        DoorStationResourceLoader(event),
    val streamResource: DoorStationStreamResource = DoorStationStreamResource(
        event,
        scope,
        resourceLoader
    ),
    private val doorClient: DoorStationDoorClient = DoorStationDoorClient(),
    private val p2pManager: P2PManager = P2PManager.getInstance()
) : DoorStationResource {
    /**
     * This is captured once, at construction, and initializationTimestamp measures from the event
     * time up to this moment.
     */
    private val eventProcessedTimeStamp = System.currentTimeMillis()
    /**
     * This stays unset until unlockDoor is first called, and the lock-state collector checks
     * isInitialized so that updates arriving before then are dropped.
     */
    private lateinit var unlockDoorResource: UnlockDoorResource

    /**
     * Only one warning is held at a time, so a later setWarning replaces the earlier one.
     */
    private var warning: DoorStationCallWarning? = null

    val analyticsDevice: AnalyticsDevice?
        get() {
            // If reading the loader's device throws IllegalStateException, the device is taken
            // from the event instead.
            val companionDevice = try {
                resourceLoader.device
            } catch (_: IllegalStateException) {
                event.getCompanionDevice()
            }

            return AnalyticsDevice.analyticsDevice {
                model = companionDevice.model
                firmwareVersion = companionDevice.firmwareVersion
            }
        }

    val initializationTimestamp: Long?
        get() = event.timestamp
            ?.let {
                // For example, if the event time parses to 1000 ms and eventProcessedTimeStamp is
                // 1500 ms, the result is 500. A missing timestamp or a ParseException gives null.
                try {
                    DateUtil.DATE_FORMAT.parse(it)?.time
                } catch (e: ParseException) {
                    AxisLog.e("Failed to parse event timestamp", e)
                    null
                }
            }
            ?.let { eventProcessedTimeStamp - it }

    override fun setWarning(warning: DoorStationCallWarning) {
        this.warning = warning
    }

    override fun getWarning(): DoorStationCallWarning? = warning

    override fun clearWarnings() {
        warning = null
    }

    /**
     * This reads the loader's device with no fallback, so it throws if that device is not
     * available.
     */
    override fun getAudioSink(): AudioSink = AudioSinkClient(resourceLoader.device.toVapixDevice())

    override fun getStreamViewResource(): StreamViewResource = streamResource

    override fun onCallEnded() { }

    /**
     * The id is the loaded device's serial number, then the serial in the event data; if neither
     * is available, it throws.
     */
    override fun getId(): String = try {
        resourceLoader.device.serialNumber
    } catch (ex: IllegalStateException) {
        event.eventData?.current?.device?.serialNumber
            ?: throw IllegalStateException("Could not dicern id from event or device")
    }

    /**
     * The resource is stored before launching so that the collector in startLoadingResource can
     * enable or disable it. The unlock request itself runs asynchronously in scope.
     */
    override fun unlockDoor(unlockResource: UnlockDoorResource) {
        AxisLog.d("User is attempting to unlock door")
        this.unlockDoorResource = unlockResource
        scope.launch {
            doorClient.unlockDoor(resourceLoader.device.toVapixDevice())
        }
    }

    override fun getActionButtons(activity: FragmentActivity): ViewGroup? = null

    override fun getDoorUnlockAuthenticationInfo(): DoorUnlockAuthenticationInfo? = null

    override fun getConnectionInfo(): ConnectionInfo = ConnectionInfo {
        // The stream type is looked up by the serial number of the loaded device.
        p2pManager.streamTypeForDevice(resourceLoader.device.serialNumber)
    }

    override fun startLoadingResource() {
        scope.launch {
            resourceLoader.startLoadingDevice()

            // Each emitted value v sets the unlock control's enabled state to !v.
            doorClient.isDoorUnlocked
                .collect { locked ->
                    if (this@DoorStationCallResource::unlockDoorResource.isInitialized)
                        unlockDoorResource.setEnabled(!locked)
                }
        }

        //Checks microphone permissions in order to display warning if APK is unable to use microphone
        scope.launch {
            // This check runs in its own coroutine, so it does not wait behind the lock-state
            // collector above.
            if (!AppPermissions.hasPermission(CompanionApplication.context, Manifest.permission.RECORD_AUDIO)) {
                AxisLog.d("App does not have permissions to record audio...")

                setWarning(
                    DoorStationCallWarning(
                        DoorStationCallWarningType.NO_MIC_PERMISSION,
                        CompanionApplication.context.getString(R.string.door_station_warning_title),
                        CompanionApplication.context
                            .getString(R.string.door_station_warning_no_mic_permission)
                    )
                )
            }
        }
    }

    /**
     * The loader's state flow is exposed as LiveData for observers that work with LiveData.
     */
    override fun getResourceState(): LiveData<DoorStationResourceState> =
        resourceLoader.stateFlow.asLiveData()
}
