/*
 * Exposes a flow of name lookups for event sources, built from the device and video-source tables.
 * The two DAO flows are combined into one flat list of metadata. That list is shared as a
 * StateFlow on an IO-dispatcher scope that stays active for 2 seconds after the last subscriber
 * leaves. Each new list is mapped to a fresh EventSourceNameProvider that searches only that
 * snapshot. Devices and IO ports are matched by device id, video sources by device id plus index,
 * and anything unmatched resolves to SourceName.Fallback.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.navigation.events.EventListItem.SourceName
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.domain.events.EventSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class EventSourceNameFactory(
    deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao(),
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    private val scope = CoroutineScope(ioDispatcher)

    /**
     * Because the initial value is an empty list, every lookup returns Fallback until the database
     * emits.
     */
    private val eventSources: StateFlow<List<EventSourceMetadata>> =
        combine(
            deviceDataDao.getAsFlow(),
            videoSourceDataDao.get(),
        ) { deviceData, videoSourceData ->
            deviceData.map {
                // Device entries come first in the list, followed by video-source entries.
                EventSourceMetadata.Device(
                    deviceId = it.id,
                    name = it.name,
                )
            } + videoSourceData.map {
                EventSourceMetadata.VideoSource(
                    deviceId = it.deviceId,
                    name = it.name,
                    videoSourceIndex = it.videoSource,
                )
            }
        }
            .stateIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(2000L),
                initialValue = emptyList(),
            )

    /**
     * Each emission captures its own list, so a provider gets stale once newer data arrives;
     * collectors should use the latest one.
     */
    val nameProvider: Flow<EventSourceNameProvider> = eventSources.map { sources ->
        object : EventSourceNameProvider {
            override fun getNameFor(source: EventSource): SourceName {
                // The filterIsInstance step is needed because video-source entries also carry a
                // deviceId; without it, a device lookup could return a video source's name.
                fun nameFromDeviceId(deviceId: String) =
                    sources
                        .filterIsInstance<EventSourceMetadata.Device>()
                        .find { it.deviceId == deviceId }
                        ?.let { SourceName.Resolved(it.name) }
                        ?: SourceName.Fallback

                // This when is an expression with no else branch, so any new EventSource subtype
                // must get its own branch here. IO ports reuse the owning device's name.
                return when (source) {
                    is EventSource.Device -> nameFromDeviceId(source.id)
                    is EventSource.VideoSource ->
                        sources
                            .filterIsInstance<EventSourceMetadata.VideoSource>()
                            .find {
                                // Both fields must match. For example, with device "A" having
                                // indices 0 and 1, the source ("A", 1) gets the second entry's
                                // name.
                                it.deviceId == source.deviceId &&
                                    it.videoSourceIndex == source.videoSourceIndex
                            }
                            ?.let { SourceName.Resolved(it.name) }
                            ?: SourceName.Fallback

                    is EventSource.IOPort -> nameFromDeviceId(source.deviceId)
                }
            }
        }
    }

    /**
     * Both variants share deviceId and name, so the combined list can hold either kind.
     */
    private sealed interface EventSourceMetadata {
        val deviceId: String
        val name: String

        data class Device(
            override val deviceId: String,
            override val name: String,
        ) : EventSourceMetadata

        data class VideoSource(
            override val deviceId: String,
            override val name: String,
            val videoSourceIndex: Int,
        ) : EventSourceMetadata
    }
}
