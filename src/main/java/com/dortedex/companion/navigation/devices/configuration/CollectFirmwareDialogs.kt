/*
 * Feeds the firmware dialogFlow to a FirmwareDialogCollector, suspending until the flow ends or
 * collection is cancelled.
 */
package com.dortedex.companion.navigation.devices.configuration

internal suspend fun DeviceConfigFragment.collectFirmwareDialogs(firmwareStatusViewModel: FirmwareStatusViewModel) {
    firmwareStatusViewModel.dialogFlow.collect(FirmwareDialogCollector(this))
}
