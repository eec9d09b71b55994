/*
 * Sends firmware-upgrade analytics events, either for one device's upgrade request, succeeded or
 * failed, or as a summary of a batch upgrade. Each public method builds a Bundle of parameters and
 * passes it with the FIRMWARE category to the shared DataAnalyticsManager. Success and failure
 * share the UPGRADE event and are told apart by the STATUS parameter. A null version or reason is
 * sent as "unknown". The object keeps no state, so calls may come in any order.
 */
package com.dortedex.companion.navigation.devices

import android.os.Bundle
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId

object AnalyticsFirmwareUpgrade {

    @Suppress("EnumEntryName")
    private enum class FirmwareUpgradeEvent : Event {
        UPGRADE,
        MULTIPLE_UPGRADE;

        override val analyticsId: String = validEventId(this)
    }

    private object Param {

        const val PRODUCT_TYPE = "producttype"
        const val INSTALLED_VERSION = "installed_version"
        const val REQUESTED_VERSION = "requested_version"
        const val AVAILABLE_UPGRADES = "available_upgrades"
        const val FAILED_ATTEMPTS = "failed_attempts"
        const val SUCCESSFUL_ATTEMPTS = "successful_attempts"
    }

    private object ParamValue {
        const val UNKNOWN = "unknown"

    }

    /**
     * Logs one MULTIPLE_UPGRADE event typed FEATURE, unlike the INFO single-device events. The
     * three counts are sent as given and not checked against each other; for example, 2 failed and
     * 3 successful with 5 available are passed through unchanged.
     */
    fun logfirmwareUpgradeMultipleDevices(
        numberOfFailedAttempts: Int,
        numberOfSuccessfulAttempts: Int,
        numberOfAvailableUpgrades: Int
    ) {
        Bundle().apply {
            apply {
                putInt(Param.SUCCESSFUL_ATTEMPTS, numberOfSuccessfulAttempts)
                putInt(Param.FAILED_ATTEMPTS, numberOfFailedAttempts)
                putInt(Param.AVAILABLE_UPGRADES, numberOfAvailableUpgrades)
            }
        }.also {
            DataAnalyticsManager.getInstance().logEvent(
                AppAnalyticsCategory.FIRMWARE,
                FirmwareUpgradeEvent.MULTIPLE_UPGRADE,
                it,
                EventType.FEATURE
            )
        }
    }

    fun logFirmwareUpgradeRequested(device: CompanionDevice, requestedVersion: String?) {
        Bundle().apply {
            apply {
                // Marks the request as successful. The failure method sends the same event with
                // ERROR and a reason.
                putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
                addDeviceParameters(device)
                putString(Param.REQUESTED_VERSION, requestedVersion ?: ParamValue.UNKNOWN)
            }
        }.also {
            DataAnalyticsManager.getInstance().logEvent(
                AppAnalyticsCategory.FIRMWARE,
                FirmwareUpgradeEvent.UPGRADE,
                it,
                EventType.INFO
            )
        }
    }

    fun logFirmwareUpgradeRequestFailed(device: CompanionDevice, requestedVersion: String?, reason: String?) {
        Bundle().apply {
            apply {
                putString(CoreParam.STATUS, CoreParamValue.ERROR)
                // A null reason becomes "unknown", so every failure event carries the REASON key.
                putString(CoreParam.REASON, reason ?: ParamValue.UNKNOWN)
                addDeviceParameters(device)
                putString(Param.REQUESTED_VERSION, requestedVersion ?: ParamValue.UNKNOWN)
            }
        }.also {
            DataAnalyticsManager.getInstance().logEvent(
                AppAnalyticsCategory.FIRMWARE,
                FirmwareUpgradeEvent.UPGRADE,
                it,
                EventType.INFO
            )
        }
    }

    /**
     * Adds the device fields shared by both single-device events: model, installed firmware
     * version as text, and product type, each under its own key.
     */
    private fun Bundle.addDeviceParameters(device: CompanionDevice) {
        putString(CoreParam.MODEL, device.model)
        putString(Param.INSTALLED_VERSION, device.firmwareVersion.asString)
        putString(Param.PRODUCT_TYPE, device.type ) // producttype
    }
}
