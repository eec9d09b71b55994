/*
 * Sends door station analytics events through the DataAnalyticsManager singleton: one when a call
 * ends and one when a notification is rejected as unauthorized. The end-call event fills a Bundle
 * from AnalyticsCallInfo. When the call's resource is a DoorStationCallResource, it also adds that
 * resource's device parameters and initialization duration. Event names come from the private
 * DoorstationEvent enum and bundle keys from ParamName. Whether HTTP streaming is supported is
 * worked out by liveStreamProtocol, which falls back to RTSP.
 */
package com.dortedex.companion.doorstation

import android.os.Bundle

import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.analytics.AnalyticsDevice
import com.dortedex.companion.devices.capabilities.LiveStreamingProtocolFactory
import com.dortedex.companion.devices.capabilities.StreamingProtocol
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.doorstation.analytics.AnalyticsCallInfo
import com.dortedex.lib.doorstation.analytics.DoorstationAnalytics
import com.dortedex.lib.log.AxisLog

class AnalyticsDoorstation : DoorstationAnalytics {
    override fun logEndCall(info: AnalyticsCallInfo) = DataAnalyticsManager.getInstance().logEvent(
        CoreCategory.DOOR_STATION,
        DoorstationEvent.CALL,
        Bundle()
            .apply {
                AxisLog.d("Logging doorstation call info: ${info.callEndReason}")

                (info.doorStationResource as? DoorStationCallResource)?.run {
                    // The getter builds a new AnalyticsDevice on each read, from the loaded device
                    // or, failing that, from the event.
                    analyticsDevice?.also {
                        putAll(it.getParams())

                        // This is true only when the protocol resolves to HTTPS, so a device whose
                        // protocol falls back to RTSP reports false.
                        putBoolean(
                            ParamName.SUPPORTS_HTTP_STREAMING,
                            it.liveStreamProtocol() == StreamingProtocol.HTTPS
                        )
                    }
                    // The key is omitted when the event has no timestamp or the timestamp does not
                    // parse.
                    initializationTimestamp?.also { putLong(ParamName.INITIALIZATION_DURATION, it) }
                }
                putString(CoreParam.REASON, info.callEndReason)
                // A value of -1 marks a duration that was not recorded, so the key is left out
                // instead of being sent as -1.
                if (info.ringingDuration != -1L) {
                    putLong(ParamName.RINGING_DURATION, info.ringingDuration)
                }
                if (info.callDuration != -1L) {
                    putLong(ParamName.CALL_DURATION, info.callDuration)
                }
                putBoolean(ParamName.UNLOCKED_DOOR, info.hasUnlockedDoor())
                putString(ParamName.BLUETOOTH_INFO, info.bluetoothInfo.analyticsParamValue)
            },
        EventType.INFO
    )

    /**
     * The reason string is taken from the enum constant and sent under the shared REASON key.
     */
    fun logNotificationUnAuthorized(unauthorizedStatus: AuthenticationPreferences.Companion.UnauthorizedStatusEnum) =
        DataAnalyticsManager.getInstance().logEvent(
            CoreCategory.DOOR_STATION,
            DoorstationEvent.NOTIFICATION_UNAUTHORIZED,
            Bundle().apply { putString(CoreParam.REASON, unauthorizedStatus.reason) },
            EventType.INFO
        )


    /**
     * Each constant gets its analyticsId from validEventId when the enum is initialised.
     */
    private enum class DoorstationEvent : Event {
        CALL,
        NOTIFICATION_UNAUTHORIZED;

        override val analyticsId: String = validEventId()
    }

    /**
     * These strings are the keys in the emitted bundle, so renaming one changes what gets
     * reported.
     */
    private object ParamName {
        const val UNLOCKED_DOOR = "unlock_door"
        const val SUPPORTS_HTTP_STREAMING = "supports_http_streaming"
        const val RINGING_DURATION = "ringing_duration"
        const val CALL_DURATION = "call_duration"
        const val INITIALIZATION_DURATION = "init_duration"
        const val BLUETOOTH_INFO = "bluetooth"
    }

    /**
     * If firmwareVersion is null, or type is null, or DeviceGroup.from returns null, the result is
     * RTSP. Only when all three are present does LiveStreamingProtocolFactory choose the protocol.
     */
    private fun AnalyticsDevice.liveStreamProtocol() = this.run {
        firmwareVersion
            ?.let { type?.let { deviceType -> DeviceGroup.from(deviceType) } ?.let { deviceGroup -> LiveStreamingProtocolFactory().get(it, deviceGroup) } }
            ?: StreamingProtocol.RTSP
    }
}
