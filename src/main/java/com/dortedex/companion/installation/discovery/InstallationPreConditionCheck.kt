/*
 * Classifies whether a discovered device can be installed. It checks, in order, its service type,
 * an exclusion list of hardware names, and whether its address is link-local, and logs the reason
 * for any rejection.
 */
package com.dortedex.companion.installation.discovery

import com.dortedex.companion.discovery.DiscoveryServiceType
import com.dortedex.lib.log.AxisLog

class InstallationPreConditionCheck(
        private val installationUnsupportedHardwareList: InstallationUnsupportedHardwareList =
                InstallationUnsupportedHardwareList()) {
    enum class ValidationResult {
        SUPPORTED,
        NO_CONTACT,
        OTHER_ERROR,
        HW_UNSUPPORTED
    }

    fun getInstallability(discoveredDevice: DiscoveredDevice): ValidationResult {
        // Lazy, so the raw name is read once, on first use by a log message or the exclusion
        // check.
        val deviceName by lazy { discoveredDevice.discoveredName.rawName }
        // The first failing check decides the result. For example, an installable-type device with
        // an excluded name and a link-local address gets HW_UNSUPPORTED, not NO_CONTACT.
        return when {
            !DiscoveryServiceType.INSTALLABLE_TYPES.contains(discoveredDevice.type) -> {
                AxisLog.e("Device $deviceName has an unsupported type ${discoveredDevice.type}.")
                ValidationResult.OTHER_ERROR
            }
            installationUnsupportedHardwareList.isExcluded(deviceName) -> {
                AxisLog.d("$deviceName is not supported for installation.")
                ValidationResult.HW_UNSUPPORTED
            }
            discoveredDevice.address.isLinkLocalAddress() -> {
                AxisLog.d("Cannot contact $deviceName, it has only link-local address.")
                ValidationResult.NO_CONTACT
            }
            else -> ValidationResult.SUPPORTED
        }
    }
}
