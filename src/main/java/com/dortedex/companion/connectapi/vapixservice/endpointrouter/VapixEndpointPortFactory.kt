/*
 * Picks the port a VAPIX request to a device should use, returning either a port or an error
 * reason. Offline, it uses the endpoint cache alone and chooses HTTP or HTTPS. Online, login uses
 * HTTPS and every other request type asks the P2P manager for a mapped proxy port. That port is
 * keyed by the device id, or by the cached provider id for recorded or live video. The cache,
 * offline manager and P2P manager default to the instances their classes expose and can be
 * injected.
 */
package com.dortedex.companion.connectapi.vapixservice.endpointrouter

import com.dortedex.companion.doorstation.DoorStationModel
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.log.AxisLog

class VapixEndpointPortFactory(
    private val endpointCache: VapixEndpointCache = VapixEndpointCache.instance,
    private val offlineManager: OfflineManager = OfflineManager.instance(),
    private val p2pManager: P2PManager = P2PManager.getInstance()
) {

    /**
     * Callers branch on Success or Error; an Error carries a Reason whose message describes why no
     * port could be chosen.
     */
    sealed interface VapixEndpointPortResult {
        data class Success(val port: Port): VapixEndpointPortResult {
            override fun toString(): String = "VapixEndpointPortResult.Success($port)"
        }
        data class Error(val reason: Reason): VapixEndpointPortResult {
            override fun toString(): String = "VapixEndpointPortResult.Error($reason)"

            interface Reason {
                val message: String
                object NoDeviceInDatabase: Reason {
                    override val message: String = "Device not found in db"
                }
                object NoP2PManagerPort: Reason {
                    override val message: String = "No port returned from the p2p manager."
                }
            }
        }
    }

    sealed class Port(
        open val value: String
    ){
        object Http: Port(value = "80")
        object Https: Port(value = "443")
        /**
         * Holds the port number the P2P manager mapped, already converted to a string.
         */
        data class P2PProxy(override val value: String): Port(value)
        override fun toString(): String =  "Port($value)"
    }

    suspend fun getPortForDevice(deviceId: String, vapixRequestType: VapixRequestType): VapixEndpointPortResult {
        // Offline, a device missing from the cache yields NoDeviceInDatabase before any port is
        // chosen.
        if (offlineManager.isOffline) {
            val endpoint = endpointCache.getDeviceEndpoint(deviceId)
                ?: return VapixEndpointPortResult.Error(
                    reason = VapixEndpointPortResult.Error.Reason.NoDeviceInDatabase
                )
            return when {
                // For example, an offline RTSP request gets Port.Http ("80") whatever the device,
                // while an offline export request for a fingerprinted camera gets Port.Https.
                isUnsafeDoorStation(deviceId) || vapixRequestType == VapixRequestType.STREAMING_RTSP -> {
                    VapixEndpointPortResult.Success(Port.Http)
                }
                else -> VapixEndpointPortResult.Success(Port.Https)
            }
        }

        return when (vapixRequestType) {
            // Login uses HTTPS even when online and never consults the P2P manager.
            VapixRequestType.DEVICE_LOGIN -> VapixEndpointPortResult.Success(Port.Https)
            // A mapped port of 52000 becomes P2PProxy("52000"); a null result becomes
            // NoP2PManagerPort.
            VapixRequestType.DEFAULT -> p2pManager.getMappedPortWithWait(deviceId)?.let {
                VapixEndpointPortResult.Success(Port.P2PProxy(value = it.toString()))
            } ?: VapixEndpointPortResult.Error(VapixEndpointPortResult.Error.Reason.NoP2PManagerPort)
            VapixRequestType.EXPORT, VapixRequestType.TIMEBOX -> {
                val endpoint = endpointCache.getDeviceEndpoint(deviceId)

                // If the device is not cached or has no recorded video provider, the device's own
                // id is used for the P2P lookup, with a warning logged.
                val providerId = endpoint?.recordedVideoProviderId ?: run {
                    AxisLog.w("Could not find recorded video provider for $deviceId in cache, leaning on id as provider")
                    deviceId
                }

                p2pManager.getMappedPortWithWait(providerId)?.let {
                    VapixEndpointPortResult.Success(Port.P2PProxy(value = it.toString()))
                } ?: VapixEndpointPortResult.Error(VapixEndpointPortResult.Error.Reason.NoP2PManagerPort)
            }
            VapixRequestType.STREAMING_RTSP,
            VapixRequestType.STREAMING_HTTP -> {
                val endpoint = endpointCache.getDeviceEndpoint(deviceId)

                // Same fallback as above, but live streams use the video source provider instead
                // of the recorded video provider.
                val providerId = endpoint?.videoSourceProviderId ?: run {
                    AxisLog.w("Could not find video provider for $deviceId in cache, leaning on id as video provider")
                    deviceId
                }

                p2pManager.getMappedPortWithWait(providerId)?.let {
                    VapixEndpointPortResult.Success(Port.P2PProxy(value = it.toString()))
                } ?: VapixEndpointPortResult.Error(VapixEndpointPortResult.Error.Reason.NoP2PManagerPort)
            }
        }
    }

    /**
     * True only for a cached device with no fingerprint whose group is a door station and whose
     * model is one of the two listed; any other case gives false.
     */
    private suspend fun isUnsafeDoorStation(deviceId: String): Boolean {
        val deviceEndpoint = endpointCache.getDeviceEndpoint(deviceId) ?: return false

        if (deviceEndpoint.fingerprint != null) return false

        val doorStationModel = deviceEndpoint.let {
            // This return exits isUnsafeDoorStation itself, because let is inline.
            if (!DeviceGroup.from(it.type).isDoorStation()) return false
            DoorStationModel.from(it.model)
        }

        return doorStationModel == DoorStationModel.A8105_E || doorStationModel == DoorStationModel.A8004_VE
    }
}
