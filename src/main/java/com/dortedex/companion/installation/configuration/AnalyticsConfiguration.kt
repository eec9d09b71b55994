/*
 * Sends device-configuration analytics events through the DataAnalyticsManager singleton. One
 * method reports each finished device configuration with status, a length-capped message, model,
 * firmware and elapsed milliseconds; the other sends a separate event for a cloud installation
 * only when the user's email lacks a fixed suffix.
 */
package com.dortedex.companion.installation.configuration

import android.os.Bundle

import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId

import kotlin.math.min

class AnalyticsConfiguration {

    object ParamName {
        const val MESSAGE = "message"
        const val MODEL_NAME = "model_name"
        const val FIRMWARE_VERSION = "firmware_version"
        const val CONFIGURATION_DURATION = "configuration_duration"
    }

    private enum class ConfigurationEvent : Event {
        CONFIGURATION,
        CONFIGURATION_NON_AXIS_USER;

        override val analyticsId: String = validEventId()
    }

    companion object {
        /**
         * Emails ending with this suffix produce no event in logCloudInstallationNonAxisUser.
         */
        private const val EMAIL_AXIS_USER_SUFFIX = "@vendor.example"

        /**
         * Upper bound on the message characters sent in one parameter.
         */
        private const val MAX_PARAM_VALUE_LENGTH = 100
    }

    fun logConfigurationFinished(device: ConfigurationDevice) {
        val bundle = Bundle()
        // Status is ERROR when device.isError is set, otherwise SUCCESS.
        bundle.putString(
            CoreParam.STATUS,
            if (device.isError) CoreParamValue.ERROR else CoreParamValue.SUCCESS,
        )
        bundle.putString(
            ParamName.MESSAGE,
            device.message.substring(0, min(device.message.length, MAX_PARAM_VALUE_LENGTH)),
        )
        bundle.putString(ParamName.MODEL_NAME, device.modelName)
        bundle.putString(ParamName.FIRMWARE_VERSION, device.firmwareVersion)
        bundle.putLong(
            ParamName.CONFIGURATION_DURATION,
            System.currentTimeMillis() - device.startedTimeStamp
        )

        DataAnalyticsManager.getInstance().logEvent(
            CoreCategory.SITE,
            ConfigurationEvent.CONFIGURATION,
            bundle,
            EventType.INFO
        )
    }

    fun logCloudInstallationNonAxisUser(email: String) {
        // The suffix check is case-sensitive, and an empty email never matches, so it logs an
        // event.
        if (!email.endsWith(EMAIL_AXIS_USER_SUFFIX)) {
            DataAnalyticsManager.getInstance().logEvent(
                CoreCategory.SITE,
                ConfigurationEvent.CONFIGURATION_NON_AXIS_USER,
                EventType.INFO
            )
        }
    }
}
