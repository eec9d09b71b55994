/*
 * Builds playback analytics events and sends them through the shared DataAnalyticsManager
 * instance, all under the PLAYBACK category. Each method either logs a bare event or fills a
 * Bundle with parameters keyed by the private ParamName and ParamValue strings, then calls
 * logEvent at most once. Shared events come from CoreEvent, and playback-only events come from the
 * private PlaybackEvent enum, whose ids come from validEventId. The object keeps no state between
 * calls, so its methods can be called in any order.
 */
package com.dortedex.companion.video.playback

import android.os.Bundle
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.devices.capabilities.PlaybackStreamingProtocol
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
 * Inside this object, EventType means the imported analytics constants, not this package's
 * EventType enum, because Kotlin gives explicit imports priority over names from the same package.
 */
object AnalyticsPlayback {
    fun logJumpToNextClicked() {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, CoreEvent.JUMP_TO_NEXT, EventType.FEATURE)
    }

    fun logJumpToPreviousClicked() {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, CoreEvent.JUMP_TO_PREVIOUS, EventType.FEATURE)
    }

    /**
     * Reports one stream attempt as a single STREAM event. If measurementInfos is empty, no timing
     * keys are added. If two entries share a measure type, the later one wins, because Bundle
     * overwrites repeated keys.
     */
    fun logVideoInfo(tryCount: Int, device: CompanionDevice, measurementInfos: List<MeasurementInfo>, videoPlayerError: VideoPlayerError?, streamType: ConnectionInfo.StreamType?) {
        val bundle = Bundle()
        // Status starts as success. The videoPlayerError check below overwrites this key.
        bundle.putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
        bundle.putString(CoreParam.MODEL, device.model)
        bundle.putInt(ParamName.VIDEO_SOURCE_PORT, device.videoSource)
        bundle.putInt(ParamName.TRY_COUNT, tryCount)
        // Records true only when PlaybackStreamingProtocol.from(device) returns HTTPS. Every other
        // protocol records false.
        bundle.putBoolean(ParamName.SUPPORTS_HTTP_PLAYBACK, PlaybackStreamingProtocol.from(device) == StreamingProtocol.HTTPS)
        // When the device has a recorded-video provider, FIRMWARE_VERSION holds the provider's
        // version and the device's own version goes under DEVICE_FIRMWARE_VERSION. Otherwise only
        // FIRMWARE_VERSION is set, taken from the device.
        if (device.hasRecordedVideoProvider()) {
            bundle.putString(ParamName.FIRMWARE_VERSION, device.recordedVideoProvider.firmwareVersion.asString)
            bundle.putString(ParamName.DEVICE_FIRMWARE_VERSION, device.firmwareVersion.asString)
        } else {
            bundle.putString(ParamName.FIRMWARE_VERSION, device.firmwareVersion.asString)
        }

        if (videoPlayerError == null) {
            bundle.putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
        } else {
            bundle.putString(CoreParam.STATUS, CoreParamValue.ERROR)
            // Lowercasing with Locale.US keeps the reason text the same whatever the user's locale
            // is.
            val errorString = videoPlayerError.toString().lowercase(Locale.US)
            bundle.putString(CoreParam.REASON, errorString)
        }

        for (measurementInfo in measurementInfos) {
            // Only loading time and play time are sent, as STARTUP_TIME and PLAY_TIME. Any other
            // measure type only writes a warning to the log.
            when (measurementInfo.measureType) {
                StreamMeasurement.MeasureType.STREAM_LOADING_TIME -> bundle.putLong(CoreParam.STARTUP_TIME, measurementInfo.durationMillis)
                StreamMeasurement.MeasureType.STREAM_PLAY_TIME -> bundle.putLong(CoreParam.PLAY_TIME, measurementInfo.durationMillis)
                else -> AxisLog.w("Unknown measureType, did not log it to analytics")
            }
        }
        // When streamType is null, CONNECTION_TYPE is still written, with a null value.
        bundle.putString(CoreParam.CONNECTION_TYPE, streamType?.analyticsValue)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, CoreEvent.STREAM, bundle, EventType.FEATURE)
    }

    fun logSnapshotTapped() {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, CoreEvent.SNAPSHOT, EventType.FEATURE)
    }

    fun logCalendarTapped() {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, CoreEvent.CALENDAR, EventType.FEATURE)
    }

    /**
     * Sends the chosen quality under STATUS: "high" when usingHighQuality is true, otherwise
     * "low".
     */
    fun logResolutionTapped(usingHighQuality: Boolean) {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, PlaybackEvent.RESOLUTION_CHANGE,
            CoreParam.STATUS, if (usingHighQuality) ParamValue.HIGH_RES else ParamValue.LOW_RES, EventType.FEATURE)
    }

    /**
     * Sends the mean duration and the counts exactly as given. Averaging has to happen before this
     * call.
     */
    fun logScrubbingInfo(meanDuration: Double, nbrSuccess: Int, nbrError: Int, device: CompanionDevice) {
        val bundle = Bundle()
        bundle.putDouble(ParamName.SCRUBBING_DURATION, meanDuration)
        bundle.putInt(ParamName.SCRUBBING_SUCCESS, nbrSuccess)
        bundle.putInt(ParamName.SCRUBBING_ERROR, nbrError)
        bundle.putString(CoreParam.MODEL, device.model)
        bundle.putInt(ParamName.VIDEO_SOURCE_PORT, device.videoSource)
        bundle.putString(ParamName.FIRMWARE_VERSION, device.firmwareVersion.asString)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, PlaybackEvent.SCRUBBING_INFO, bundle, EventType.FEATURE)
    }

    /**
     * Sends "internal_clear" when internalClear is true, otherwise "system_clear". Unlike most
     * events here, it is logged as INFO.
     */
    fun logScrubbingClearCache(internalClear: Boolean, device: CompanionDevice) {
        val bundle = Bundle()
        val status = if (internalClear) ParamValue.SCRUBBING_INTERNAL_CLEAR else ParamValue.SCRUBBING_SYSTEM_CLEAR
        bundle.putString(ParamName.SCRUBBING_CLEAR_METHOD, status)
        bundle.putString(CoreParam.MODEL, device.model)
        bundle.putString(ParamName.FIRMWARE_VERSION, device.firmwareVersion.asString)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, PlaybackEvent.SCRUBBING_CLEAR_CACHE, bundle, EventType.INFO)
    }

    /**
     * Records how many hours the timeline showed when playback started, as an INFO event.
     */
    fun logTimelineInfo(visibleHours: Double) {
        val bundle = Bundle()
        bundle.putDouble(ParamName.TIMELINE_VISIBLE_HOURS_AT_PLAY, visibleHours)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, PlaybackEvent.TIMELINE_INFO, bundle, EventType.INFO)
    }

    fun logZoom() {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, PlaybackEvent.DIGITAL_ZOOM, EventType.FEATURE)
    }

    /**
     * The speed string is stored as given. A null speed still writes the key.
     */
    fun logPlaybackSpeedChanged(playbackSpeed: String?) {
        val bundle = Bundle()
        bundle.putString(ParamName.PLAYBACK_SPEED, playbackSpeed)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, PlaybackEvent.SPEED_CHANGE, bundle, EventType.FEATURE)
    }

    fun logSlowMotion() {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, PlaybackEvent.SLOW_MOTION_STARTED, EventType.FEATURE)
    }

    /**
     * Reads both counts but does not reset the counter. The caller decides whether a counter is
     * reused.
     */
    fun logFrameSteps(frameStepCounter: FrameStepCounter) {
        // Example: 0 forward and 0 backward steps sends nothing, while 0 forward and 2 backward
        // sends both counts.
        if (frameStepCounter.numberOfForwardSteps == 0 && frameStepCounter.numberOfBackwardSteps == 0) {
            return // no use to send an event since no frames were stepped
        }
        val bundle = Bundle()
        bundle.putInt(ParamName.FRAME_STEP_FORWARD_COUNT, frameStepCounter.numberOfForwardSteps)
        bundle.putInt(ParamName.FRAME_STEP_BACKWARD_COUNT, frameStepCounter.numberOfBackwardSteps)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PLAYBACK, PlaybackEvent.FRAME_STEP, bundle, EventType.FEATURE)
    }

    /**
     * Only the string values reach analytics, not the constant names. Changing a value renames the
     * reported parameter.
     */
    private object ParamName {
        const val VIDEO_SOURCE_PORT = "video_source_port"
        const val TRY_COUNT = "try_count"
        const val SUPPORTS_HTTP_PLAYBACK = "supports_http_streaming"
        const val FIRMWARE_VERSION = "firmware_version"
        const val DEVICE_FIRMWARE_VERSION = "device_firmware_version"
        const val TIMELINE_VISIBLE_HOURS_AT_PLAY = "visible_hours_at_play"
        const val SCRUBBING_DURATION = "scrub_duration"
        const val SCRUBBING_SUCCESS = "success_count"
        const val SCRUBBING_ERROR = "error_count"
        const val SCRUBBING_CLEAR_METHOD = "clear_method"
        const val PLAYBACK_SPEED = "playback_speed"
        const val FRAME_STEP_FORWARD_COUNT = "forward_count"
        const val FRAME_STEP_BACKWARD_COUNT = "backward_count"
    }

    /**
     * String values sent for the resolution and cache-clear parameters.
     */
    private object ParamValue {
        const val HIGH_RES = "high"
        const val LOW_RES = "low"
        const val SCRUBBING_SYSTEM_CLEAR = "system_clear"
        const val SCRUBBING_INTERNAL_CLEAR = "internal_clear"
    }

    /**
     * Playback-only events that implement the analytics Event interface.
     */
    private enum class PlaybackEvent : Event {
        RESOLUTION_CHANGE,
        SCRUBBING_INFO,
        SCRUBBING_CLEAR_CACHE,
        TIMELINE_INFO,
        DIGITAL_ZOOM,
        SPEED_CHANGE,
        SLOW_MOTION_STARTED,
        FRAME_STEP;

        /**
         * Computed once for each constant when the enum is initialized, from that constant itself.
         */
        override val analyticsId: String = validEventId(this)
    }
}
