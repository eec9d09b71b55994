/*
 * Builds a StreamRequest for live video from one device's video source. Callers set stream options
 * through the chained setters, which store them in mutable fields, and then call build with an
 * Item describing the device. build picks the auth method and the streaming protocol from the
 * firmware version and device group. It then gets a path from the path factory and credentials
 * from a CompanionVapixDevice, and asks the endpoint router for a URL. It returns null when that
 * URL cannot be created.
 */
package com.dortedex.companion.video.live

import com.dortedex.companion.connectapi.vapixservice.CompanionVapixDevice
import com.dortedex.companion.connectapi.vapixservice.StreamingResources
import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixEndpointRouter
import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixRequestType
import com.dortedex.companion.devices.capabilities.LiveStreamingProtocolFactory
import com.dortedex.companion.devices.capabilities.StreamingProtocol
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.video.StreamRequestAuthMethodFactory
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.data.Version
import com.dortedex.lib.media.data.Resolution
import com.dortedex.lib.streaming.StreamRequest
import com.dortedex.lib.streaming.StreamingHelper
import com.dortedex.lib.streaming.StreamingMethod
import com.dortedex.lib.streaming.audio.AudioStreamType
import com.dortedex.lib.streaming.authentication.StreamAuthenticationMethod
import com.dortedex.lib.streaming.data.DewarpInfo
import com.dortedex.model.valueobject.IOResult

/**
 * Settings are kept on the instance and build never resets them, so one builder reused for several
 * build calls carries earlier options forward.
 */
class LiveStreamRequestBuilder(private val vapixEndpointRouter: VapixEndpointRouter = VapixEndpointRouter(),
                               private val pathFactory: LiveStreamRequestPathFactory = LiveStreamRequestPathFactory(),
                               private val headerFactory: StreamRequestHeaderFactory = StreamRequestHeaderFactory(),
                               private val streamRequestAuthMethodFactory: StreamRequestAuthMethodFactory = StreamRequestAuthMethodFactory()) {

    /**
     * Per-call device data; siteId is used only to create the CompanionVapixDevice that supplies
     * credentials.
     */
    data class Item(val siteId: String,
                    val deviceId: String,
                    val deviceSerialNumber: String,
                    val videoSourceIndex: Int,
                    val videoProvider: LiveVideoProvider) {

        /**
         * Data needed from a live video provider (e.g. cameras)
         */
        data class LiveVideoProvider(val id: String,
                                     val address: String,
                                     val firmwareVersion: Version,
                                     val deviceGroup: DeviceGroup)
    }

    private var dewarpInfo: DewarpInfo? = null
    /**
     * Stays null unless videoViewIndex is called, and is then handed to the path factory as null;
     * the setter cannot set it back to null.
     */
    private var videoViewIndex: Int? = null
    private var streamProfileName = StreamingResources.StreamProfileName.LOW
    private var resolution = Resolution(StreamingHelper.DEFAULT_RESOLUTION)
    /**
     * Used only to derive the render timeout; the frame rate itself is not placed on the
     * StreamRequest.
     */
    private var frameRate = 15
    private var audioType = AudioStreamType.STREAM_MUSIC
    /**
     * The default leaves audio to the stream profile; the config is passed to the path factory,
     * which chooses the path.
     */
    private var liveStreamAudioConfig: LiveStreamAudioConfig = LiveStreamAudioConfig.InheritStreamProfileSetting

    fun streamProfileName(streamProfileName: StreamingResources.StreamProfileName): LiveStreamRequestBuilder {
        this.streamProfileName = streamProfileName
        return this
    }

    fun frameRate(frameRate: Int): LiveStreamRequestBuilder {
        this.frameRate = frameRate
        return this
    }

    fun audioType(audioType: AudioStreamType): LiveStreamRequestBuilder {
        this.audioType = audioType
        return this
    }

    fun resolution(resolution: Resolution): LiveStreamRequestBuilder {
        this.resolution = resolution
        return this
    }

    fun audioConfig(liveStreamAudioConfig: LiveStreamAudioConfig): LiveStreamRequestBuilder {
        this.liveStreamAudioConfig = liveStreamAudioConfig
        return this
    }

    fun dewarpInfo(dewarpInfo: DewarpInfo?): LiveStreamRequestBuilder {
        this.dewarpInfo = dewarpInfo
        return this
    }

    fun videoViewIndex(videoViewIndex: Int): LiveStreamRequestBuilder {
        this.videoViewIndex = videoViewIndex
        return this
    }

    /**
     * Returns null only when the endpoint router reports an error; every other step produces a
     * value.
     */
    suspend fun build(item: Item): StreamRequest? {
        val renderTimeout = StreamingHelper.calculateRenderingTimeoutInMillis(frameRate)
        val additionalHeaders: Map<String, String> = headerFactory.create(item.videoProvider.id)

        val streamAuthMethod: StreamAuthenticationMethod =
                streamRequestAuthMethodFactory.create(item.videoProvider.firmwareVersion,
                        item.videoProvider.deviceGroup)

        // Only an HTTPS protocol selects STREAMING_HTTP, and any other protocol falls back to
        // RTSP. The same request type goes to both the device and the router, so the credentials
        // and the URL match.
        val vapixRequestType = if (LiveStreamingProtocolFactory().get(item.videoProvider.firmwareVersion, item.videoProvider.deviceGroup)
                == StreamingProtocol.HTTPS) {
            VapixRequestType.STREAMING_HTTP
        } else {
            VapixRequestType.STREAMING_RTSP
        }

        val path = pathFactory.getPath(
                liveStreamAudioConfig,
                LiveStreamRequestPathFactory.LivePathItem(
                        item.deviceId, item.videoProvider.id, item.deviceSerialNumber,
                        item.videoSourceIndex, videoViewIndex, item.videoProvider.firmwareVersion,
                        item.videoProvider.deviceGroup, streamProfileName
                )
        )

        // Built only to read its username and password for the URL request below.
        val device = CompanionVapixDevice(
                vapixRequestType,
                item.deviceId,
                item.videoProvider.address,
                item.deviceSerialNumber,
                item.siteId
        )

        // An IOResult.Error ends build early with null instead of throwing.
        val url = when (
            val result = vapixEndpointRouter.createUrl(
                        path,
                        item.deviceId,
                        vapixRequestType,
                        device.password,
                        device.username)
        ) {
            is IOResult.Error -> return null
            is IOResult.Success -> result.value
        }

        // The streaming method is always RTSP_OVER_HTTP, whichever VAPIX request type was chosen
        // above.
        val builder = StreamRequest.Builder()
                .url(url)
                .additionalHeaders(additionalHeaders)
                .streamingMethod(StreamingMethod.RTSP_OVER_HTTP)
                .renderTimeoutInMillis(renderTimeout)
                .resolution(resolution)
                .audioStreamType(audioType)
                .streamAuthenticationMethod(streamAuthMethod)

        // Skipped when no dewarp info was set, so the request keeps the StreamRequest.Builder
        // default.
        dewarpInfo?.let {
            builder.dewarpInfo(it)
        }

        // The offline state is read on each build, so requests built while offline have TLS
        // verification disabled.
        if (OfflineManager.instance().isOffline) {
            builder.disableTLSVerify()
        }
        return builder.build()
    }
}
