package com.dortedex.companion.connectapi.vapixservice.endpointrouter

import com.dortedex.companion.doorstation.DoorStationModel
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.domain.device.DeviceGroup

/**
 * Both collaborators default to shared instances and can be passed in instead.
 */
class VapixEndpointSchemaFactory(
    private val endpointCache: VapixEndpointCache = VapixEndpointCache.instance,
    private val offlineManager: OfflineManager = OfflineManager.instance()
) {

    /**
     * Each object holds the full prefix including the "://" separator, ready to put in front of a
     * host.
     */
    interface Schema {
        val value: String

        data object HTTP : Schema {
            override val value: String
                get() = "http://"
        }

        data object HTTPS : Schema {
            override val value: String
                get() = "https://"
        }

        data object RTSP : Schema {
            override val value: String
                get() = "rtsp://"
        }
    }

    suspend fun getSchemaForDevice(
        deviceId: String,
        vapixRequestType: VapixRequestType
    ): Schema {
        if (vapixRequestType == VapixRequestType.STREAMING_RTSP) return Schema.RTSP

        return when {
            offlineManager.isOffline -> when {
                isUnsafeA8105(deviceId) -> Schema.HTTP
                vapixRequestType == VapixRequestType.DEVICE_LOGIN -> Schema.HTTPS
                offlineManager.isOffline -> Schema.HTTPS
                else -> Schema.HTTP
            }

            vapixRequestType == VapixRequestType.DEVICE_LOGIN -> Schema.HTTPS
            offlineManager.isOffline -> Schema.HTTPS
            else -> Schema.HTTP
        }
    }

    // True for cached A8105-E / A8004-VE door stations that have no fingerprint.
    private suspend fun isUnsafeA8105(deviceId: String): Boolean {
        val device = endpointCache.getDeviceEndpoint(deviceId) ?: return false
        if (device.fingerprint != null) return false
        return DeviceGroup.from(device.type).isDoorStation()
                && DoorStationModel.from(device.model).let { model ->
            model == DoorStationModel.A8105_E || model == DoorStationModel.A8004_VE
        }
    }
}
