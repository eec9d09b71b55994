/*
 * Pairs a device with its firmware status and a selection flag that starts true only when a
 * connected device can take new firmware.
 */
package com.dortedex.companion.firmware

import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.connectapi.CompanionDevice

data class FirmwareUpgradeModel(
    val device: CompanionDevice,
    val firmwareStatus: DeviceFirmwareStatus,
    val isSelected: MutableLiveData<Boolean> = MutableLiveData(
        firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE && device.isConnected()
    )
)
