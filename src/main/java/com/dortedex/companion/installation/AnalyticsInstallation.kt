/*
 * Reports installation analytics: device lists at discovery, selection and site addition become
 * per-type count events, unknown models are reported as one event per device, and HTTPS
 * installation failures carry status, model and exception class. Each public method builds an
 * Android Bundle of parameters and passes it to the shared DataAnalyticsManager instance. The
 * three count methods share paramsFrom and getDeviceCountParam to turn device types into Bundle
 * keys.
 */
package com.dortedex.companion.installation

import android.os.Bundle
import com.dortedex.companion.installation.discovery.DiscoveredDevice
import com.dortedex.companion.installation.discovery.InstallationUnsupportedHardwareList
import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.companion.installation.onboarding.OnboardingDeviceType
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType

object AnalyticsInstallation {
    private val CATEGORY = CoreCategory.SITE

    object ParamName {
        const val CAMERA_COUNT = "camera_count"
        const val NVR_COUNT = "recorder_count"
        const val SPEAKER_COUNT = "speaker_count"
        const val IO_MODULE_COUNT = "io_module_count"
        const val STROBE_COUNT = "strobe_count"
        const val MODEL = "model"
    }

    @Suppress("SpellCheckingInspection", "EnumEntryName", "unused")
    private enum class InstallationEvent: Event {
        ADDED_DEVICES,
        DISCOVERED_DEVICE_COUNT,
        SELECTED_DEVICE_COUNT,
        DISCOVERY_UNKNOWN_DEVICE,
        HTTPS_INSTALLATION_FAILED,;

        /**
         * Evaluated once per enum entry, when the enum is initialized.
         */
        override val analyticsId: String = validEventId()
    }

    /**
     * True only when both conditions hold: the hardware list's isExcluded accepts the raw
     * discovered name, and the device's type resolved to UNKNOWN.
     */
    private fun isSupportedAndUnknown(list: InstallationUnsupportedHardwareList, device: DiscoveredDevice): Boolean {
        return list.isExcluded(device.discoveredName.rawName) && device.onboardingDeviceType == OnboardingDeviceType.UNKNOWN
    }

    /**
     * Emits one DISCOVERY_UNKNOWN_DEVICE event per matching device, filed under
     * AppAnalyticsCategory.INSTALLATION rather than CATEGORY. Two devices with the same raw name
     * give two events, and an empty or fully filtered list logs nothing. The default list is built
     * fresh on every call.
     */
    fun logSupportableUnknownDevices(
        devices: List<DiscoveredDevice>,
        installationUnsupportedHardwareList: InstallationUnsupportedHardwareList = InstallationUnsupportedHardwareList()
    ) {
        devices
            .filter { isSupportedAndUnknown(installationUnsupportedHardwareList, it) }
            .map { it.discoveredName.rawName }
            .forEach {
                // A new Bundle for each device, so each event carries only its own model.
                val bundle = Bundle()

                bundle.putString(ParamName.MODEL, it)

                DataAnalyticsManager.getInstance().logEvent(
                    AppAnalyticsCategory.INSTALLATION,
                    InstallationEvent.DISCOVERY_UNKNOWN_DEVICE,
                    bundle,
                    EventType.INFO
                )
            }
    }

    /**
     * Still logs when the list is empty, and the event then carries an empty Bundle.
     */
    fun logDiscoveredDeviceCount(devices: List<DiscoveredDevice>) {
        val deviceTypes = devices.map { it.onboardingDeviceType }
        val params = paramsFrom(deviceTypes)

        DataAnalyticsManager.getInstance().logEvent(
            CATEGORY,
            InstallationEvent.DISCOVERED_DEVICE_COUNT,
            params,
            EventType.INFO
        )
    }

    /**
     * Counts the same way as logDiscoveredDeviceCount, but under SELECTED_DEVICE_COUNT.
     */
    fun logSelectedDeviceCount(devices: List<DiscoveredDevice>) {
        val deviceTypes = devices.map { it.onboardingDeviceType }
        val params = paramsFrom(deviceTypes)

        DataAnalyticsManager.getInstance().logEvent(
            CATEGORY,
            InstallationEvent.SELECTED_DEVICE_COUNT,
            params,
            EventType.INFO
        )
    }

    /**
     * Reads OnboardingDevice.type instead of onboardingDeviceType, then counts through the same
     * paramsFrom.
     */
    fun logAddedDevicesToSite(devices: List<OnboardingDevice>) {
        val deviceTypes = devices.map { it.type }
        val params = paramsFrom(deviceTypes)

        DataAnalyticsManager.getInstance().logEvent(
            CATEGORY,
            InstallationEvent.ADDED_DEVICES,
            params,
            EventType.INFO
        )
    }

    /**
     * STATUS is always ERROR. Only the exception's class name is sent, never its message, and a
     * null reason leaves out the REASON key.
     */
    fun logHttpsInstallationFailure(reason: Exception?, deviceModel: String) {
        val params = Bundle()
        params.putString(CoreParam.STATUS, CoreParamValue.ERROR)
        params.putString(CoreParam.MODEL, deviceModel)
        if (reason != null) {
            params.putString(CoreParam.REASON, reason.javaClass.name)
        }

        DataAnalyticsManager.getInstance().logEvent(
            CATEGORY,
            InstallationEvent.HTTPS_INSTALLATION_FAILED,
            params,
            EventType.INFO
        )
    }

    private fun paramsFrom(types: List<OnboardingDeviceType>): Bundle {
        val bundle = Bundle()
        // Counts occurrences of each type, then adds each count to that type's key. Adding rather
        // than overwriting matters because two types share a key. Example: [CAMERA, MINI_CAMERA,
        // CAMERA, UNKNOWN] gives camera_count 3 and no other keys, because UNKNOWN has no key and
        // is skipped.
        types.groupBy { it }
            .mapValues { it.value.size }
            .toList()
            .forEach {
                val param = getDeviceCountParam(it.first) ?: return@forEach
                // Bundle.getInt returns 0 for a missing key, so the first type written to a key
                // starts from zero.
                bundle.putInt(param, bundle.getInt(param) + it.second)
            }

        return bundle
    }

    /**
     * An exhaustive when, so a new OnboardingDeviceType entry will not compile until it is mapped
     * here. Null means the type is not counted.
     */
    private fun getDeviceCountParam(type: OnboardingDeviceType): String? {
        return when(type) {
            OnboardingDeviceType.CAMERA,
            OnboardingDeviceType.MINI_CAMERA -> ParamName.CAMERA_COUNT
            OnboardingDeviceType.NVR -> ParamName.NVR_COUNT
            OnboardingDeviceType.SPEAKER -> ParamName.SPEAKER_COUNT
            OnboardingDeviceType.IO_RELAY_MODULE -> ParamName.IO_MODULE_COUNT
            OnboardingDeviceType.STROBE -> ParamName.STROBE_COUNT
            OnboardingDeviceType.UNKNOWN -> null
        }
    }
}
