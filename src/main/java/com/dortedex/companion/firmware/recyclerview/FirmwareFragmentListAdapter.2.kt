package com.dortedex.companion.firmware.recyclerview

import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.companion.firmware.FirmwareUpgradeModel
import com.dortedex.lib.log.AxisLog

/**
 * Sorts devices with a video source first, then by device name, and wraps each in a view model.
 */
internal fun List<FirmwareUpgradeModel>.convertToViewModels(): List<FirmwareListItemFirmwareViewModel> {
    // Booleans sort false before true, so negating hasVideoSource puts devices with a video source
    // first; devices with equal names keep their input order because sortedWith is stable.
    return this.sortedWith(compareBy({ it.device.hasVideoSource().not() }, { it.device.deviceName }))
        .map { FirmwareListItemFirmwareViewModel(it) }
}

/**
 * Helper to debug log the current firmware list.
 */
@Suppress("HardCodedStringLiteral")
internal fun List<FirmwareUpgradeModel>.log() {
    // Only these three statuses are logged; devices in any other status are left out, and a status
    // with no devices leaves its line blank.
    val upToDate = this.filter { it.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.UPTODATE }
        .joinToString { "${it.device.deviceName}, current fw: ${it.device.firmwareVersion.asString}" }
    val ongoing = this.filter { it.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT }
        .joinToString { "${it.device.deviceName}, ${it.firmwareStatus.availableVersion.asString}" }
    val availableUpgrades = this.filter { it.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE }
        .joinToString { "${it.device.deviceName}, current fw: ${it.device.firmwareVersion.asString}, available fw: ${it.firmwareStatus.availableVersion.asString}" }

    AxisLog.d(
        "Firmware list: \n" +
                "Up to date: $upToDate\n" +
                "Ongoing: $ongoing\n" +
                "Upgrades are available for: $availableUpgrades"
    )
}
