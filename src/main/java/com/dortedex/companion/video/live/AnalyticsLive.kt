/*
 * Builds analytics events for the live view and hands them to the DataAnalyticsManager singleton,
 * each under CoreCategory.LIVE_VIEW with EventType.INFO. Simple taps log a bare event. Light and
 * mic taps add an on/off status. Stream results and quality changes assemble a Bundle from the
 * device, the stream measurements and any player error. Event ids come from the private LiveEvent
 * enum, and parameter keys and values come from the private ParamName and ParamValue objects.
 */
package com.dortedex.companion.video.live

import android.os.Bundle

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.vapixservice.StreamingResources
import com.dortedex.companion.devices.capabilities.LiveStreamingProtocolFactory
import com.dortedex.companion.devices.capabilities.StreamingProtocol
import com.dortedex.companion.extensions.analyticsValue
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putLong
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreEvent
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.stream.ConnectionInfo
import com.dortedex.lib.multiview.stream.measurement.MeasurementInfo
import com.dortedex.lib.multiview.stream.measurement.StreamMeasurement
import com.dortedex.lib.streaming.player.VideoPlayerError

import java.util.Locale

/**
 * Analytics for the live video component
 *
 *    Components are separated by underscores and use snake_case.
 */
object AnalyticsLive {

    /**
     * Logs one CoreEvent.STREAM event for a live stream attempt. It records the device model,
     * firmware, video source, try count, profile, outcome, timings and connection type.
     */
    fun logVideoInfo(
            tryCount: Int,
            device: CompanionDevice,
            measurementInfos: List<MeasurementInfo>,
            streamType: ConnectionInfo.StreamType?,
            videoPlayerError: VideoPlayerError?,
            streamProfileName: StreamingResources.StreamProfileName?
    ) {
        val params = Bundle()
        putString(params, CoreParam.STATUS, CoreParamValue.SUCCESS)
        putString(params, CoreParam.MODEL, device.model)
        // True only when the protocol factory picks HTTPS for this firmware version and device
        // group.
        params.putBoolean(
            ParamName.SUPPORTS_HTTP_STREAMING,
            LiveStreamingProtocolFactory().get(device.firmwareVersion, device.deviceGroup) == StreamingProtocol.HTTPS
        )
        params.putInt(ParamName.VIDEO_SOURCE_PORT, device.videoSource)
        params.putInt(ParamName.TRY_COUNT, tryCount)
        // A null profile stores a null value under STREAM_PROFILE.
        params.putString(ParamName.STREAM_PROFILE, streamProfileName?.profileName)

        // When video comes through a provider, FIRMWARE_VERSION holds the provider's firmware and
        // the device's own goes under DEVICE_FIRMWARE_VERSION. Otherwise only the device firmware
        // is sent, under FIRMWARE_VERSION.
        if (device.hasVideoSourceProvider()) {
            params.putString(ParamName.FIRMWARE_VERSION, device.videoSourceProvider.firmwareVersion.asString)
            params.putString(ParamName.DEVICE_FIRMWARE_VERSION, device.firmwareVersion.asString)
        }
        else {
            params.putString(ParamName.FIRMWARE_VERSION, device.firmwareVersion.asString)
        }

        // Add error info if present.
        if (videoPlayerError == null) {
            putString(params, CoreParam.STATUS, CoreParamValue.SUCCESS)
        }
        else {
            putString(params, CoreParam.STATUS, CoreParamValue.ERROR)
            // Lowercasing with Locale.US keeps the reason identical whatever the phone's locale,
            // for example under Turkish dotted-i rules.
            putString(params, CoreParam.REASON, videoPlayerError.toString().lowercase(Locale.US))
        }


        // Add the measurements in.
        for (measurementInfo in measurementInfos) {
            // Only loading time and play time become parameters; any other measure type is skipped
            // with a warning.
            when (measurementInfo.measureType) {
                StreamMeasurement.MeasureType.STREAM_LOADING_TIME -> putLong(
                    params,
                    CoreParam.STARTUP_TIME, measurementInfo.durationMillis
                )
                StreamMeasurement.MeasureType.STREAM_PLAY_TIME -> putLong(
                    params,
                    CoreParam.PLAY_TIME, measurementInfo.durationMillis
                )
                else -> AxisLog.w("Unknown measureType, did not log it to analytics")
            }
        }


        // Log the connection type.
        putString(params, CoreParam.CONNECTION_TYPE, streamType?.analyticsValue)

        // Log the event.
        DataAnalyticsManager.getInstance().logEvent(
                CoreCategory.LIVE_VIEW,
                CoreEvent.STREAM,
                params,
                EventType.INFO)
    }

    fun logManualRetry() {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.LIVE_VIEW, LiveEvent.MANUAL_RETRY, EventType.INFO)
    }

    fun logSnapshotTapped() {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.LIVE_VIEW, CoreEvent.SNAPSHOT, EventType.INFO)
    }

    fun logUnlockDoorTapped() {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.LIVE_VIEW, LiveEvent.UNLOCK_DOOR, EventType.INFO)
    }

    fun logLightTapped(lightIsOn: Boolean) {
        DataAnalyticsManager.getInstance().logEvent(
            CoreCategory.LIVE_VIEW, LiveEvent.LIGHT,
            CoreParam.STATUS, if (lightIsOn) ParamValue.ON else ParamValue.OFF, EventType.INFO)
    }

    fun logMicTapped(micIsOn: Boolean) {
        DataAnalyticsManager.getInstance().logEvent(
            CoreCategory.LIVE_VIEW, LiveEvent.MIC,
            CoreParam.STATUS, if (micIsOn) ParamValue.ON else ParamValue.OFF, EventType.INFO)
    }

    /**
     * Logs a RESOLUTION_CHANGE event with the new quality, the outcome and, when available, a
     * startup time; both optional arguments default to null.
     */
    fun logQualityChanged(usingHighQuality: Boolean,
                                  measurementInfos: List<MeasurementInfo>? = null,
                                  videoPlayerError: VideoPlayerError? = null) {
        val params = Bundle()

        if (videoPlayerError == null) {
            putString(params, CoreParam.STATUS, CoreParamValue.SUCCESS)
        }
        else {
            putString(params, CoreParam.STATUS, CoreParamValue.ERROR)
            putString(params, CoreParam.REASON, videoPlayerError.toString().lowercase(Locale.US))
        }

        // Only the first STREAM_LOADING_TIME entry is used; a null or empty list adds no
        // STARTUP_TIME.
        measurementInfos?.firstOrNull { it.measureType == StreamMeasurement.MeasureType.STREAM_LOADING_TIME }?.let { measurementInfo ->
            putLong(params, CoreParam.STARTUP_TIME, measurementInfo.durationMillis.toLong())
        }

        params.putString(ParamName.QUALITY, if (usingHighQuality) ParamValue.HIGH_RES else ParamValue.LOW_RES)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.LIVE_VIEW, LiveEvent.RESOLUTION_CHANGE,
                params, EventType.INFO)
    }

    fun logZoom() {
        DataAnalyticsManager.getInstance().logEvent(
            CoreCategory.LIVE_VIEW, LiveEvent.DIGITAL_ZOOM, EventType.INFO)
    }

    fun logTransitionToP2P() {
        DataAnalyticsManager.getInstance().logEvent(
            CoreCategory.LIVE_VIEW, LiveEvent.TRANSITION_TO_P2P, EventType.INFO)
    }

    /**
     * Event ids for live-view actions not covered by CoreEvent.
     */
    private enum class LiveEvent : Event {
        MANUAL_RETRY,
        LIGHT,
        RESOLUTION_CHANGE,
        UNLOCK_DOOR,
        MIC,
        DIGITAL_ZOOM,
        TRANSITION_TO_P2P;

        /**
         * Each constant's id is derived from the constant itself by validEventId.
         */
        override val analyticsId: String = validEventId(this)
    }

    private object ParamName {
        const val QUALITY = "quality"
        const val SUPPORTS_HTTP_STREAMING = "supports_http_streaming"
        const val VIDEO_SOURCE_PORT = "video_source_port"
        const val TRY_COUNT = "try_count"
        const val STREAM_PROFILE = "stream_profile"
        const val FIRMWARE_VERSION = "firmware_version"
        const val DEVICE_FIRMWARE_VERSION = "device_firmware_version"
    }

    private object ParamValue {
        const val OFF = "off"
        const val ON = "on"
        const val HIGH_RES = "high"
        const val LOW_RES = "low"
    }
}
