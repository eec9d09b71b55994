package com.dortedex.companion.video.live.speaker

import android.os.Bundle
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitErrorReason
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.extensions.analyticsValue
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType

/**
 * Analytics events for speakers.
 */
object AnalyticsSpeakers {

    private object ParamName {
        const val DURATION = "duration"
        const val FIRMWARE_VERSION = "firmware_version"
    }

    private object ParamValue {
        const val TRANSMIT_ERROR_INCREASE_GAIN_ERROR = "increase_output_gain_error"
        const val STATE_ERROR = "state_error"
    }

    object DurationMeasurement {
        const val CALL_OUT = "measurement_callout"
    }

    private enum class AudioEvent : Event {
        /**
         * Used whenever the communication with a speaker is started (successfully or not).
         *
         * Parameters:
         *  - status: success or error.
         *  - model, firmware_version, connection_type: details of the device, when available.
         *  - duration: time needed to start communication, when known.
         *  - reason: in case of the status being 'error', this parameter provides details.
         */
        CALL_OUT,

        /**
         * Used whenever a speaker is selected by the user.
         */
        SPEAKER_SELECT;

        override val analyticsId: String = validEventId()
    }

    /**
     * Track speaker output started measurement
     *
     * @param device holds details of the initial communication with a speaker.
     * @param duration time took to start communication.
     */
    fun logSpeakerCallOutSuccess(device: CompanionDevice, duration: Long?) {
        val params = Bundle()
        params.putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
        params.putString(CoreParam.MODEL, device.model)
        params.putString(ParamName.FIRMWARE_VERSION, device.firmwareVersion.asString)
        params.putString(
            CoreParam.CONNECTION_TYPE,
            P2PManager.getInstance().streamTypeForDevice(device.serialNumber).analyticsValue
        )
        // A null duration leaves the key out rather than sending zero.
        duration?.let { params.putLong(ParamName.DURATION, it) }
        DataAnalyticsManager.instance.logEvent(
            CoreCategory.AUDIO,
            AudioEvent.CALL_OUT,
            params,
            EventType.INFO
        )
    }

    /**
     * Track speaker output failed measurement
     *
     * @param device holds details of the initial communication with a speaker.
     * @param audioError is the error that occurred while trying to start communication (initialize
     * right resources and/or connect with speaker.
     * @param duration time took to start communication.
     */
    fun logSpeakerCallOutFailed(
        device: CompanionDevice?,
        audioError: TransmitErrorReason?,
        duration: Long?
    ) {
        // Nothing is logged without an error reason, so a null error drops the whole event.
        audioError ?: return

        val params = Bundle()
        // With no device, model, firmware version and connection type are left out. Status,
        // duration and reason are still sent.
        if (device != null) {
            params.putString(CoreParam.MODEL, device.model)
            params.putString(ParamName.FIRMWARE_VERSION, device.firmwareVersion.asString)
            params.putString(
                CoreParam.CONNECTION_TYPE,
                P2PManager.getInstance().streamTypeForDevice(device.serialNumber).analyticsValue
            )
        }
        params.putString(CoreParam.STATUS, CoreParamValue.ERROR)
        // A null duration leaves the key out rather than sending zero.
        duration?.let { params.putLong(ParamName.DURATION, it) }
        // This is an expression without an else, so a new TransmitErrorReason subtype must get a
        // branch here before the code compiles.
        val reason = when (audioError) {
            is TransmitErrorReason.IncreaseOutputGainError -> {
                ParamValue.TRANSMIT_ERROR_INCREASE_GAIN_ERROR
            }
            is TransmitErrorReason.TransmitError -> {
                // The cause's analytics identifier is preferred, with its message as the fallback.
                // If both are null, no reason is sent.
                audioError.cause.analyticsIdentifier ?: audioError.cause.message
            }
            is TransmitErrorReason.StateError -> {
                ParamValue.STATE_ERROR
            }
        }
        reason?.let { params.putString(CoreParam.REASON, it) }
        DataAnalyticsManager.instance.logEvent(
            CoreCategory.AUDIO,
            AudioEvent.CALL_OUT,
            params,
            EventType.INFO
        )
    }

    /**
     * Track when a speaker is selected by an user.
     */
    fun logSpeakerSelect() {
        DataAnalyticsManager.instance.logEvent(
            CoreCategory.AUDIO,
            AudioEvent.SPEAKER_SELECT,
            EventType.INFO
        )
    }
}
