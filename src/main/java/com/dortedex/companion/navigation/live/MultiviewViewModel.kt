package com.dortedex.companion.navigation.live

import com.dortedex.companion.devices.DeviceInformation
import com.dortedex.domain.device.DeviceGroup

/**
 * Checks if a device is eligible for use in a multiview.
 * The device must have video sources, and its group must either have video sources or be unknown.
 */
fun DeviceInformation.isEligibleForMultiview(): Boolean {
    val type = DeviceGroup.from(deviceData.type)
    // A device of unknown group still qualifies if it has video sources; one without video sources
    // never does.
    return videoSourceData.isNotEmpty() && (type.hasVideoSource() || type == DeviceGroup.UNKNOWN)
}
