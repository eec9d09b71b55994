package com.dortedex.companion.video.playback

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.vapixservice.StreamingResources
import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixEndpointRouter
import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixRequestType
import com.dortedex.companion.devices.capabilities.PlaybackStreamingProtocol
import com.dortedex.companion.devices.capabilities.StreamingProtocol
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.video.StreamRequestAuthMethodFactory
import com.dortedex.companion.video.live.StreamRequestHeaderFactory
import com.dortedex.lib.media.data.Resolution
import com.dortedex.lib.scrubbing.ScrubbingSource
import com.dortedex.lib.streaming.StreamRequest
import com.dortedex.lib.streaming.StreamingHelper
import com.dortedex.lib.streaming.StreamingMethod
import com.dortedex.lib.timeline.EventDb
import com.dortedex.model.valueobject.IOResult
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Builds the requests that play a recorded [event] of [device] from [playbackTimeMillis]: the
 * stream request for the player and the source of a single scrub frame.
 *
 * Recordings are read from the device's recorded video provider, over HTTPS or RTSP as its
 * firmware allows; scrub frames always over HTTP(S), as the frame retriever reads a URL.
 */
class EventRequest(
    private val device: CompanionDevice,
    private val eventId: String,
    private val event: EventDb,
    private val playbackTimeMillis: Long,
    private val vapixEndpointRouter: VapixEndpointRouter = VapixEndpointRouter(),
    private val headerFactory: StreamRequestHeaderFactory = StreamRequestHeaderFactory(),
    private val streamRequestAuthMethodFactory: StreamRequestAuthMethodFactory = StreamRequestAuthMethodFactory()
) {

    /**
     * The stream request of the recording, starting at [playbackTimeMillis]. With [sneakStart] the
     * player pauses after the first frame. Null when no URL could be made for the device.
     */
    suspend fun buildStreamRequest(sneakStart: Boolean = false): StreamRequest? {
        val requestType = when (PlaybackStreamingProtocol.from(device)) {
            StreamingProtocol.HTTPS -> VapixRequestType.STREAMING_HTTP
            StreamingProtocol.RTSP -> VapixRequestType.STREAMING_RTSP
        }
        val url = createUrl(requestType, recordingPath(requestType)) ?: return null
        val provider = device.recordedVideoProvider

        val builder = StreamRequest.Builder()
            .url(url)
            .additionalHeaders(headerFactory.create(provider.id))
            .streamingMethod(StreamingMethod.RTSP_OVER_HTTP)
            .streamAuthenticationMethod(
                streamRequestAuthMethodFactory.create(provider.firmwareVersion, device.deviceGroup)
            )
            .renderTimeoutInMillis(StreamingHelper.calculateRenderingTimeoutInMillis(event.frameRate))
            .frameRate(event.frameRate)
            .targetTimeInMillis(playbackTimeMillis)
            .eventStartTimeInMillis(event.originalStartTimeMillis)
            .pauseAfterFirstFrameRendered(sneakStart)

        if (event.width > 0 && event.height > 0) {
            builder.resolution(Resolution(event.width, event.height))
        }
        device.dewarpInfo?.let { builder.dewarpInfo(it) }
        if (OfflineManager.instance().isOffline) {
            builder.disableTLSVerify()
        }
        return builder.build()
    }

    /**
     * The source of the frame at [playbackTimeMillis]: the recording read over HTTP(S) from that
     * time. Null when no URL could be made for the device.
     */
    suspend fun buildScrubRequest(): ScrubbingSource? {
        val requestType = VapixRequestType.STREAMING_HTTP
        val path = recordingPath(requestType) +
            "&${StreamingResources.START_TIME_KEY}=${formatTime(playbackTimeMillis)}"
        val url = createUrl(requestType, path) ?: return null
        return ScrubbingSource(
            URL(url),
            headerFactory.create(device.recordedVideoProvider.id),
            playbackTimeMillis
        )
    }

    private fun recordingPath(requestType: VapixRequestType): String {
        val basePath = if (requestType == VapixRequestType.STREAMING_HTTP) {
            StreamingResources.MEDIA_CGI
        } else {
            StreamingResources.MEDIA_AMP
        }
        return "$basePath?${StreamingResources.AXIS_ORIG_SW_TRUE}" +
            "&${StreamingResources.DEVICE_KEY}=${device.serialNumber.uppercase()}" +
            "&${StreamingResources.RECORDING_ID_KEY}=$eventId"
    }

    private suspend fun createUrl(requestType: VapixRequestType, path: String): String? {
        val vapixDevice = device.toVapixDevice(requestType)
        return when (val result = vapixEndpointRouter.createUrl(
            path,
            device.id,
            requestType,
            vapixDevice.password,
            vapixDevice.username
        )) {
            is IOResult.Error -> null
            is IOResult.Success -> result.value
        }
    }

    private fun formatTime(timeMillis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(timeMillis))
}
