/*
 * Returns a new RestartDeviceViewModel on each invoke, built from the held device and
 * storageConfigurationClient, with the latter passed as a named argument.
 */
package com.dortedex.companion.navigation.devices.configuration

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.devices.StorageConfigurationClient

internal class RestartDeviceViewModelFactory(
    private val device: CompanionDevice,
    private val storageConfigurationClient: StorageConfigurationClient
) : () -> RestartDeviceViewModel {
    override fun invoke() =
        RestartDeviceViewModel(device, storageConfigurationClient = storageConfigurationClient)
}
