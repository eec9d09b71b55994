/*
 * Builds and sends analytics events for the multiview screen. logVideoInfo fills one Bundle with
 * the stream status, retry count, device details from setDeviceParams, timing measurements and
 * connection type, then logs it as a STREAM event under MULTI_VIEW. Items that are not
 * CompanionStreamViewResource are skipped. logRefresh logs a GENERAL REFRESH event saying whether
 * the site had any devices. Keys used only here live in the nested Param object, beside the shared
 * CoreParam and AppAnalyticsParam keys.
 */
package com.dortedex.companion.navigation.live

import android.os.Bundle
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.devices.capabilities.LiveStreamingProtocolFactory
import com.dortedex.companion.devices.capabilities.StreamingProtocol
import com.dortedex.companion.extensions.analyticsValue
import com.dortedex.domain.analytics.AppAnalyticsParam
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreEvent
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putInt
import com.dortedex.lib.analytics.events.putLong
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.ViewItemInfo
import com.dortedex.lib.multiview.analytics.MultiviewAnalytics
import com.dortedex.lib.multiview.stream.ConnectionInfo
import com.dortedex.lib.multiview.stream.measurement.MeasurementInfo
import com.dortedex.lib.multiview.stream.measurement.StreamMeasurement
import com.dortedex.lib.streaming.player.VideoPlayerError
import java.util.Locale

class AnalyticsMultiview : MultiviewAnalytics {

    override fun logVideoInfo(
        viewItemInfo: ViewItemInfo,
        measurementInfos: List<MeasurementInfo>,
        videoPlayerError: VideoPlayerError?,
        streamType: ConnectionInfo.StreamType?,
        retryCounter: Int
    ) {
        // If viewItemInfo is not our type of companion device. Then we can't safely proceed and gather the analytics
        if (viewItemInfo !is CompanionStreamViewResource) return

        // A new Bundle on every call, so no keys carry over from one event to the next.
        val params = Bundle()

        if (videoPlayerError == null) {
            params.putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
        } else {
            params.putString(CoreParam.STATUS, CoreParamValue.ERROR)
            // The reason is lowercased with Locale.US so the text stays the same whatever language
            // the phone is set to.
            params.putString(CoreParam.REASON, videoPlayerError.toString().lowercase(Locale.US))
        }

        params.putInt(CoreParam.RETRY_COUNT, retryCounter)

        setDeviceParams(params, viewItemInfo.device)

        // Bundle keys are unique, so if the same measure type appears twice the later duration
        // overwrites the earlier one; other types only produce a warning.
        for (measurement in measurementInfos) {
            when (measurement.measureType) {
                StreamMeasurement.MeasureType.STREAM_LOADING_TIME -> params.putLong(
                    CoreParam.STARTUP_TIME,
                    measurement.durationMillis
                )

                StreamMeasurement.MeasureType.STREAM_PLAY_TIME -> params.putLong(
                    CoreParam.PLAY_TIME,
                    measurement.durationMillis
                )

                else -> AxisLog.w("Unknown measureType, did not log it to analytics")
            }
        }

        // A null streamType is passed to putString as a null value.
        params.putString(CoreParam.CONNECTION_TYPE, streamType?.analyticsValue)

        // The event type is INFO even on failure; the STATUS key tells success and error apart.
        DataAnalyticsManager.getInstance()
            .logEvent(CoreCategory.MULTI_VIEW, CoreEvent.STREAM, params, EventType.INFO)
    }

    private fun setDeviceParams(params: Bundle, device: CompanionDevice) {
        params.run {
            putString(CoreParam.MODEL, device.model)
            // True only when the factory picks HTTPS for this firmware version and device group;
            // any other protocol gives false.
            putBoolean(
                Param.SUPPORTS_HTTP_STREAMING,
                LiveStreamingProtocolFactory().get(
                    device.firmwareVersion,
                    device.deviceGroup
                ) == StreamingProtocol.HTTPS
            )
            putInt(AppAnalyticsParam.VIDEO_SOURCE_PORT, device.videoSource)

            // With a video source provider, FIRMWARE_VERSION holds the provider's firmware and the
            // device's own version goes under DEVICE_FIRMWARE_VERSION; without one,
            // FIRMWARE_VERSION is the device's and DEVICE_FIRMWARE_VERSION is not set.
            if (device.hasVideoSourceProvider()) {
                putString(
                    AppAnalyticsParam.FIRMWARE_VERSION,
                    device.videoSourceProvider.firmwareVersion.asString
                )
                putString(Param.DEVICE_FIRMWARE_VERSION, device.firmwareVersion.asString)
            } else {
                putString(AppAnalyticsParam.FIRMWARE_VERSION, device.firmwareVersion.asString)
            }
        }
    }

    fun logRefresh(numberOfDevices: Int) {
        Bundle().apply {
            // Only a yes/no is sent, never the count: 0 gives false and any other value, negatives
            // included, gives true.
            putBoolean(Param.SITE_CONTAINS_DEVICES, numberOfDevices != 0)
        }.also {
            DataAnalyticsManager.getInstance()
                .logEvent(CoreCategory.GENERAL, CoreEvent.REFRESH, it, EventType.INFO)
        }
    }

    private object Param {
        const val SITE_CONTAINS_DEVICES = "sitecontainsdevices"
        const val SUPPORTS_HTTP_STREAMING = "supports_http_streaming"
        const val DEVICE_FIRMWARE_VERSION = "device_firmware_version"
    }
}
