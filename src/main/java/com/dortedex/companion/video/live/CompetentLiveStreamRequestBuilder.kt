package com.dortedex.companion.video.live

import com.dortedex.companion.connectapi.vapixservice.StreamingResources
import com.dortedex.companion.video.VapixDeviceStreamComponentCache
import com.dortedex.lib.streaming.StreamRequest
import com.dortedex.lib.streaming.audio.AudioStreamType
import com.dortedex.lib.streaming.data.DewarpInfo

/**
 * Wraps LiveStreamRequestBuilder. Callers set the profile, audio config and dewarp options
 * fluently, then call build per item. build looks up cached live stream components for the device
 * and fills LiveStreamRequestBuilder.Item from them. The settings persist across build calls on
 * the same instance.
 */
class CompetentLiveStreamRequestBuilder(
        private val cache: VapixDeviceStreamComponentCache = VapixDeviceStreamComponentCache.instance,
        private val liveStreamRequestBuilder: LiveStreamRequestBuilder = LiveStreamRequestBuilder()) {

    /**
     * Identifies which device and which of its video sources to stream.
     */
    data class Item(val deviceId: String, val videoSourceIndex: Int)

    /**
     * Defaults are the LOW profile, the music audio stream, the stream profile's own audio setting
     * and no dewarping.
     */
    private var streamProfileName: StreamingResources.StreamProfileName = StreamingResources.StreamProfileName.LOW
    /**
     * No setter exists, so requests from this class always use STREAM_MUSIC.
     */
    private var audioType: AudioStreamType = AudioStreamType.STREAM_MUSIC
    private var audioConfig: LiveStreamAudioConfig = LiveStreamAudioConfig.InheritStreamProfileSetting
    private var dewarpInfo: DewarpInfo? = null

    fun streamProfileName(streamProfileName: StreamingResources.StreamProfileName): CompetentLiveStreamRequestBuilder {
        this.streamProfileName = streamProfileName
        return this
    }

    fun audioConfig(audioConfig: LiveStreamAudioConfig): CompetentLiveStreamRequestBuilder {
        this.audioConfig = audioConfig
        return this
    }

    fun dewarpInfo(dewarpInfo: DewarpInfo?): CompetentLiveStreamRequestBuilder {
        this.dewarpInfo = dewarpInfo
        return this
    }

    suspend fun build(item: Item): StreamRequest? {

        // If the cache has no live components for the device, no request is built and the inner
        // builder is left untouched.
        val streamComponents = cache.getStreamComponents(item.deviceId, VapixDeviceStreamComponentCache.StreamType.Live) ?: return null

        // All four settings are copied into the shared inner builder before every build, so it
        // reflects this instance's current values rather than those of an earlier call.
        liveStreamRequestBuilder
            .streamProfileName(streamProfileName = streamProfileName)
            .audioType(audioType = audioType)
            .audioConfig(liveStreamAudioConfig = audioConfig)
            .dewarpInfo(dewarpInfo = dewarpInfo)

        // The device id and video source come from the item; the site, serial number and video
        // provider details come from the cache.
        return liveStreamRequestBuilder.build(
            LiveStreamRequestBuilder.Item(
                siteId = streamComponents.siteId,
                deviceId = item.deviceId,
                deviceSerialNumber = streamComponents.deviceSerialNumber,
                videoSourceIndex = item.videoSourceIndex,
                videoProvider = LiveStreamRequestBuilder.Item.LiveVideoProvider(
                    id = streamComponents.videoProviderId,
                    address = streamComponents.videoProviderAddress,
                    firmwareVersion = streamComponents.videoProviderFirmwareVersion,
                    deviceGroup = streamComponents.videoProviderDeviceGroup
                )
            )
        )
    }
}
