/*
 * Turns the flow of stored devices into a cached list of endpoints. Each device becomes a Device
 * entry, and any device that another device names as its video source or recording provider also
 * appears as a VideoProvider entry. The list is hot state, collected eagerly on the main
 * dispatcher, and starts empty. Lookups wait up to a timeout for the first non-empty list, find
 * the device, then resolve its source or recording endpoint.
 */
package com.dortedex.companion.connectapi.vapixservice.endpointrouter

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Construction is private, so callers go through the shared instance or a test instance.
 */
class VapixEndpointCache private constructor(
    deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    sealed interface VapixEndpoint {
        val id: String
        val model: String
        val type: String
        val address: String
        val fingerprint: String?

        data class Device(
            override val id: String,
            override val model: String,
            override val type: String,
            override val address: String,
            override val fingerprint: String?,
            val recordedVideoProviderId: String,
            val videoSourceProviderId: String,
        ) : VapixEndpoint

        data class VideoProvider(
            override val id: String,
            override val type: String,
            override val model: String,
            override val address: String,
            override val fingerprint: String?,
        ) : VapixEndpoint
    }

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Example: device A names B as its video source and itself as its recorder, and B names itself
     * for both. Then providerIds is {B} and the list is [VideoProvider B, Device A, Device B].
     */
    private val cache: StateFlow<List<VapixEndpoint>> = deviceDataDao.getAsFlow()
        .map { devices ->
            // Devices referenced by other devices as video source or recording provider
            val providerIds = devices.flatMap { device ->
                buildList {
                    // Self-references are skipped here, so a device that serves itself is resolved
                    // as its own Device entry rather than as a provider.
                    if (device.id != device.videoSourceProviderId) add(device.videoSourceProviderId)
                    if (device.id != device.recordedVideoProviderId) add(device.recordedVideoProviderId)
                }
            }.toSet()

            // A provider id that matches no stored device is dropped by mapNotNull. Lookups for
            // that id then return null.
            val providers: List<VapixEndpoint> = providerIds.mapNotNull { providerId ->
                devices.firstOrNull { it.id == providerId }?.let { provider ->
                    VapixEndpoint.VideoProvider(
                        id = provider.id,
                        type = provider.type,
                        model = provider.model,
                        address = provider.address,
                        fingerprint = provider.certificateThumbprint,
                    )
                }
            }

            val deviceEndpoints: List<VapixEndpoint> = devices.map { device ->
                VapixEndpoint.Device(
                    id = device.id,
                    model = device.model,
                    type = device.type,
                    address = device.address,
                    fingerprint = device.certificateThumbprint,
                    recordedVideoProviderId = device.recordedVideoProviderId,
                    videoSourceProviderId = device.videoSourceProviderId,
                )
            }

            // The same id can appear once as a provider and once as a device. Lookups filter by
            // subtype, so the two entries never clash.
            providers + deviceEndpoints
        }
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /**
     * This returns the current snapshot without waiting. It is empty until the first database
     * emission arrives.
     */
    val endpoints: List<VapixEndpoint>
        get() = cache.value

    /**
     * Returns null if no non-empty list arrives within timeoutMillis, which is always the case
     * while the table is empty. It also returns null if no Device has the given id.
     */
    suspend fun getDeviceEndpoint(deviceId: String, timeoutMillis: Long = DEFAULT_TIMEOUT): VapixEndpoint.Device? =
        withContext(ioDispatcher) {
            withTimeoutOrNull(timeoutMillis) {
                cache.first { it.isNotEmpty() }
            }
        }?.filterIsInstance<VapixEndpoint.Device>()?.firstOrNull { it.id == deviceId }

    suspend fun getVideoSourceEndpointForDevice(deviceId: String, timeoutMillis: Long = DEFAULT_TIMEOUT): VapixEndpoint? =
        getDeviceEndpoint(deviceId, timeoutMillis)?.let { device ->
            if (device.id == device.videoSourceProviderId) {
                device
            } else {
                // This reads the latest snapshot again rather than the list the wait returned.
                cache.value.filterIsInstance<VapixEndpoint.VideoProvider>().firstOrNull { it.id == device.videoSourceProviderId }
            }
        }

    /**
     * Mirrors the video-source lookup but follows recordedVideoProviderId.
     */
    suspend fun getRecordedVideoEndpointForDevice(deviceId: String, timeoutMillis: Long = DEFAULT_TIMEOUT): VapixEndpoint? =
        getDeviceEndpoint(deviceId, timeoutMillis)?.let { device ->
            if (device.id == device.recordedVideoProviderId) {
                device
            } else {
                cache.value.filterIsInstance<VapixEndpoint.VideoProvider>().firstOrNull { it.id == device.recordedVideoProviderId }
            }
        }

    companion object {
        /**
         * Timeout in milliseconds.
         */
        private const val DEFAULT_TIMEOUT = 2000L

        /**
         * Built on first access, which fetches the DAO from the database singleton and starts
         * collecting.
         */
        private val singletonInstance by lazy { VapixEndpointCache() }

        val instance get() = singletonInstance

        /**
         * Each call creates a separate cache with its own scope and collection over the given DAO.
         */
        fun getTestInstance(deviceDataDao: DeviceDataDao) = VapixEndpointCache(deviceDataDao)
    }
}
