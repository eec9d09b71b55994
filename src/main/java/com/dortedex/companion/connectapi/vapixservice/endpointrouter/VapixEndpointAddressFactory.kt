/*
 * Picks the host address a VAPIX request for a device should go to, based on the request type, the
 * offline state and the endpoint entries cached per device. getAddressForDevice reads the device,
 * video source and recorded video entries from VapixEndpointCache. It then returns a Success with
 * an address, or an Error whose Reason names the missing entry. Login requests always use the
 * device entry, offline requests use the entry matching their type, and other online requests get
 * localhost.
 */
package com.dortedex.companion.connectapi.vapixservice.endpointrouter

import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixEndpointAddressFactory.VapixEndpointAddressResult.Error.Reason.NoDeviceInDatabase
import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixEndpointAddressFactory.VapixEndpointAddressResult.Error.Reason.NoRecordedVideoProviderInDatabase
import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixEndpointAddressFactory.VapixEndpointAddressResult.Error.Reason.NoVideoSourceProviderInDatabase
import com.dortedex.companion.offline.OfflineManager

/**
 * Factory class for the endpoint address
 */
class VapixEndpointAddressFactory(
    private val endpointCache: VapixEndpointCache = VapixEndpointCache.instance,
    private val offlineManager: OfflineManager = OfflineManager.instance(),
) {

    /**
     * Gets the endpoint address result for the given device id and request type
     */
    suspend fun getAddressForDevice(
        deviceId: String,
        vapixRequestType: VapixRequestType,
    ): VapixEndpointAddressResult {
        // All three lookups run before the branch, even when only one of the results is used.
        val deviceProvider = endpointCache.getDeviceEndpoint(deviceId)
        val videoSourceProvider = endpointCache.getVideoSourceEndpointForDevice(deviceId)
        val recordedVideoProvider = endpointCache.getRecordedVideoEndpointForDevice(deviceId)

        return when {
            // This is checked before the offline state, so login uses the device's own address
            // whether online or not; with no device entry it returns NoDeviceInDatabase.
            vapixRequestType == VapixRequestType.DEVICE_LOGIN -> {
                deviceProvider?.let {
                    VapixEndpointAddressResult.Success(it.address)
                } ?: VapixEndpointAddressResult.Error(NoDeviceInDatabase)
            }

            offlineManager.isOffline -> {

                // When offline, a missing device entry fails every request type before the type is
                // looked at, even if a video entry exists.
                if (deviceProvider == null) {
                    return VapixEndpointAddressResult.Error(NoDeviceInDatabase)
                }

                when (vapixRequestType) {
                    VapixRequestType.DEFAULT -> VapixEndpointAddressResult.Success(
                        deviceProvider.address,
                    )

                    // Recorded video requests use the recorded video entry; for example, an
                    // offline TIMEBOX request for a device without one returns
                    // Error(NoRecordedVideoProviderInDatabase).
                    VapixRequestType.TIMEBOX, VapixRequestType.EXPORT -> {
                        recordedVideoProvider?.let {
                            VapixEndpointAddressResult.Success(it.address)
                        } ?: VapixEndpointAddressResult.Error(NoRecordedVideoProviderInDatabase)
                    }

                    // Both streaming kinds share the video source entry.
                    VapixRequestType.STREAMING_RTSP,
                    VapixRequestType.STREAMING_HTTP,
                    -> {
                        videoSourceProvider?.let {
                            VapixEndpointAddressResult.Success(it.address)
                        } ?: VapixEndpointAddressResult.Error(NoVideoSourceProviderInDatabase)
                    }

                    VapixRequestType.DEVICE_LOGIN -> {
                        VapixEndpointAddressResult.Success(deviceProvider.address)
                    }
                }
            }

            else -> {
                // When online, every non-login request type gets the fixed host localhost, and no
                // cached entry is used.
                VapixEndpointAddressResult.Success("localhost")
            }
        }
    }

    /**
     * Result of a call to get the endpoint address for a device
     */
    sealed interface VapixEndpointAddressResult {
        data class Success(val address: String) : VapixEndpointAddressResult {
            override fun toString(): String = "VapixEndpointAddressResult.Success($address)"
        }

        data class Error(val reason: Reason) : VapixEndpointAddressResult {
            /**
             * Embeds the reason's own toString, giving for example
             * VapixEndpointAddressResult.Error(Reason(NoDevicesInDb)) for a missing device.
             */
            override fun toString(): String = "VapixEndpointAddressResult.Error($reason)"

            sealed interface Reason {
                /**
                 * Human-readable text, separate from toString, which gives the short Reason(...)
                 * form.
                 */
                val message: String

                object NoDeviceInDatabase : Reason {
                    override val message: String = "Device not found in db"

                    override fun toString(): String = "Reason(NoDevicesInDb)"
                }

                object NoVideoSourceProviderInDatabase : Reason {
                    override val message: String = "No video source provider in db"

                    override fun toString(): String = "Reason(NoVideoSourceProviderInDb)"
                }

                object NoRecordedVideoProviderInDatabase : Reason {
                    override val message: String = "No recorded video provider in db"

                    override fun toString(): String = "Reason(NoRecordedVideoProviderInDb)"
                }
            }
        }
    }
}
