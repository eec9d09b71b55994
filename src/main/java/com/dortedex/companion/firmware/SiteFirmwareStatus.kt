/*
 * Groups the firmware statuses reported for the devices of one folder.
 */
package com.dortedex.companion.firmware

import com.dortedex.companion.connectapi.CompanionFolder

data class SiteFirmwareStatus(
    val folder: CompanionFolder,
    val firmwareStatus: List<DeviceFirmwareStatus>,
)
