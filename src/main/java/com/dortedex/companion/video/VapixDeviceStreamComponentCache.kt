/*
 * Keeps an always-updated in-memory list of stream connection details for every device, built from
 * the device table, and answers lookups by device id and stream type. Each emission from the DAO
 * flow becomes two entries per device, one Live and one Recording. Each entry is filled from the
 * device that provides its video, or from the device itself when no provider is found. The list
 * lives in a StateFlow that is collected eagerly on an IO scope and starts empty.
 * getStreamComponents waits up to a timeout for a matching entry and logs an analytics error when
 * none is found.
 */
package com.dortedex.companion.video

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.domain.analytics.logEvent
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.data.Version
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
 * The constructor is private, so instances come only from instance or getTestInstance.
 */
class VapixDeviceStreamComponentCache private constructor(
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao()
) {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    data class StreamComponents(
        val deviceId: String,
        val siteId: String,
        val deviceSerialNumber: String,
        val videoProviderId: String,
        val videoProviderAddress: String,
        val videoProviderDeviceGroup: DeviceGroup,
        val videoProviderFirmwareVersion: Version
    )

    /**
     * Live entries resolve their provider through videoSourceProviderId, and Recording entries
     * resolve it through recordedVideoProviderId.
     */
    sealed interface StreamType {
        object Live : StreamType
        object Recording : StreamType
    }

    private data class ComponentsWithType(
        val components: StreamComponents,
        val streamType: StreamType
    )

    /**
     * Each emitted list holds exactly two entries per device, so three devices give six entries.
     * The value stays empty until the DAO emits for the first time.
     */
    private val cache: StateFlow<List<ComponentsWithType>> =
        deviceDataDao.getAsFlow().map { deviceDataList ->
            val providerIds = deviceDataList.flatMap { deviceData ->
                buildList {
                    // Only devices whose video is provided by another device add a provider id.
                    if (deviceData.id != deviceData.videoSourceProviderId) {
                        add(deviceData.videoSourceProviderId)
                    }
                    // The same rule applies to recordings, so one device can contribute two
                    // different provider ids.
                    if (deviceData.id != deviceData.recordedVideoProviderId) {
                        add(deviceData.recordedVideoProviderId)
                    }
                }
            }

            /**
             * Duplicate ids are removed here, and ids with no matching row are dropped. For
             * example, if camera A names B as its provider but B is not in the table, A's entries
             * fall back to A's own values.
             */
            val providerDeviceList = providerIds.toSet().mapNotNull { providerId ->
                deviceDataList.find { it.id == providerId }
            }

            deviceDataList
                .flatMap { deviceData ->
                    listOf(
                        componentsFor(deviceData, providerDeviceList, StreamType.Live),
                        componentsFor(deviceData, providerDeviceList, StreamType.Recording)
                    )
                }
        }.stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    private fun componentsFor(
        deviceData: DeviceData,
        providerDeviceList: List<DeviceData>,
        streamType: StreamType
    ): ComponentsWithType {
        // All four provider fields repeat the same lookup. When the provider row is found, every
        // field comes from it; otherwise every field comes from deviceData, so the fields never
        // mix values from two devices.
        val component = StreamComponents(
            deviceId = deviceData.id,
            siteId = deviceData.folderId,
            deviceSerialNumber = deviceData.serialNumber,
            videoProviderId = providerDeviceList
                .find { it.id == if (streamType == StreamType.Live) {
                    deviceData.videoSourceProviderId
                } else {
                    deviceData.recordedVideoProviderId
                }}?.id ?: deviceData.id,
            videoProviderAddress = providerDeviceList
                .find { it.id == if (streamType == StreamType.Live) {
                    deviceData.videoSourceProviderId
                } else {
                    deviceData.recordedVideoProviderId
                }}?.address ?: deviceData.address,
            videoProviderDeviceGroup = DeviceGroup.from(
                providerDeviceList
                    .find { it.id == if (streamType == StreamType.Live) {
                        deviceData.videoSourceProviderId
                    } else {
                        deviceData.recordedVideoProviderId
                    }}?.type ?: deviceData.type
            ),
            videoProviderFirmwareVersion = providerDeviceList.find { it.id == if (streamType == StreamType.Live) {
                deviceData.videoSourceProviderId
            } else {
                deviceData.recordedVideoProviderId
            }}?.firmwareVersion ?: deviceData.firmwareVersion
        )
        return ComponentsWithType(component, streamType)
    }

    suspend fun getStreamComponents(
        deviceId: String,
        streamType: StreamType,
        timeoutMillis: Long = DEFAULT_TIMEOUT
    ): StreamComponents? {

        // The timeout covers waiting for a list that contains a match. A call made before the
        // DAO's first emission therefore waits on the empty initial value.
        val results = withContext(ioDispatcher) {
            withTimeoutOrNull(timeoutMillis) {
                cache.first { result ->
                    result.any {
                        (it.components.deviceId == deviceId) && (it.streamType == streamType)
                    }
                }
            }
        } ?: run {
            // The reason is taken from the latest cached list. Empty means nothing has loaded yet,
            // and DeviceNotFound means rows exist but none match within timeoutMillis.
            analyticsManager.logEvent(
                StreamComponentLookupEvent.error(
                    if (cache.value.isEmpty()) Reason.Empty else Reason.DeviceNotFound
                )
            )
            return null
        }

        // first only returns a list that contains a match, so this find is expected to succeed.
        // The null check below still logs DeviceNotFound if it does not.
        val result = results
            .find {
                (it.components.deviceId == deviceId) && (it.streamType == streamType)
            }?.components

        if (result == null) {
            analyticsManager.logEvent(
                StreamComponentLookupEvent.error(Reason.DeviceNotFound)
            )
        }

        return result
    }

    companion object {
        /**
         * The value is in milliseconds, which is two seconds.
         */
        private const val DEFAULT_TIMEOUT = 2000L

        /**
         * The instance is created on first access with the default database and analytics
         * instances. Kotlin's default lazy mode synchronizes this creation.
         */
        private val singletonInstance by lazy { VapixDeviceStreamComponentCache() }

        val instance: VapixDeviceStreamComponentCache
            get() = singletonInstance

        /**
         * Each call builds a new cache with its own scope and collection. The default
         * Dispatchers.IO is kept for ioDispatcher.
         */
        fun getTestInstance(
            deviceDataDao: DeviceDataDao,
            analyticsManager: DataAnalyticsManager
        ) = VapixDeviceStreamComponentCache(
            analyticsManager = analyticsManager,
            deviceDataDao = deviceDataDao
        )
    }

}
