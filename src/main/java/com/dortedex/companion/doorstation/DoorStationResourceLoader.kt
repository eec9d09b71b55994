/*
 * Turns a door-station event into a ready device and reports progress through a state flow that
 * starts as Loading. startLoadingDevice first asks the event device loader for a stored device,
 * using port 0. If none is stored, it builds the device from the event message itself. It then
 * registers a proxy description with the P2P manager, fills in video providers and stores the
 * device. Only after that does it emit Loaded. If the event message can't be parsed, it emits
 * Failed and stops.
 */
package com.dortedex.companion.doorstation

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.devices.VideoProviderPopulator
import com.dortedex.companion.extensions.EventFormatException
import com.dortedex.companion.extensions.getCompanionDevice
import com.dortedex.companion.notifications.remote.connectapi.EventDeviceLoader
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.p2p.ProxyDevice
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.doorstation.DoorStationResourceState
import com.dortedex.lib.doorstation.Failed
import com.dortedex.lib.doorstation.Loaded
import com.dortedex.lib.doorstation.Loading
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DoorStationResourceLoader(
    private val event: GeneratedAxisConnectEvent,
    private val eventDeviceLoader: EventDeviceLoader = EventDeviceLoader(),
    private val videoProviderPopulator: VideoProviderPopulator = VideoProviderPopulator(),
    private val p2PManager: P2PManager = P2PManager.getInstance()
) {
    private var _device: CompanionDevice? = null

    /**
     * Each call to startLoadingDevice that returns normally has emitted either Failed or Loaded by
     * the time it returns.
     */
    private val _stateFlow = MutableStateFlow<DoorStationResourceState>(Loading)
    val stateFlow: StateFlow<DoorStationResourceState> = _stateFlow

    /**
     * Throws IllegalStateException until a load has reached the store step, so callers should read
     * this only after seeing Loaded.
     */
    val device: CompanionDevice
        get() = checkNotNull(_device) { "device was asked for before it was ready" }

    suspend fun startLoadingDevice() {
        val companionDevice = eventDeviceLoader.loadDeviceFromEvent(event, DOOR_STATION_DEFAULT_PORT) ?: run {
            try {
                AxisLog.d("Device not present in db, falling back on event message.")
                event.getCompanionDevice()
            } catch (e: EventFormatException) {
                AxisLog.e("Failed to get device from event message", e)
                _stateFlow.emit(Failed(e))
                // Returning here leaves _device null, so the device getter keeps throwing and no
                // P2P or video setup takes place.
                return
            }
        }

        p2PManager.configPort(
            ProxyDevice(
                id = companionDevice.id,
                serialNumber = companionDevice.serialNumber,
                name = companionDevice.videoSourceName,
                networkStatus = companionDevice.networkStatus,
            )
        )
        videoProviderPopulator.populate(listOf(companionDevice))
        // The device is stored before Loaded is emitted, so a collector reacting to Loaded can
        // read device without failing.
        _device = companionDevice
        AxisLog.d("Device ${companionDevice.deviceName} loaded.")
        _stateFlow.emit(Loaded)
    }

    companion object {
        private const val DOOR_STATION_DEFAULT_PORT = 0
    }
}
