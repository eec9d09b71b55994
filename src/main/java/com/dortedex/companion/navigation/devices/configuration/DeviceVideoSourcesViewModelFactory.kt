/*
 * Creates a DeviceVideoSourcesViewModel from the device id and the fragment's
 * configurationData.type, reading that type when invoked, not when constructed.
 */
package com.dortedex.companion.navigation.devices.configuration

import com.dortedex.companion.connectapi.CompanionDevice

internal class DeviceVideoSourcesViewModelFactory(
    private val device: CompanionDevice,
    private val fragment: DeviceConfigFragment
) : () -> DeviceVideoSourcesViewModel {
    override fun invoke() = DeviceVideoSourcesViewModel(device.id, fragment.configurationData.type)
}
