/*
 * Wraps a configuration device as a device-type item in the installation-failed list.
 */
package com.dortedex.companion.installation.installing

import androidx.databinding.BaseObservable
import com.dortedex.companion.installation.InstallationFailedListItemViewModel
import com.dortedex.companion.installation.configuration.ConfigurationDevice

class InstallationFailedListItemDeviceViewModel(
    val device: ConfigurationDevice
) : BaseObservable(), InstallationFailedListItemViewModel {

    /**
     * Class name plus serial number, computed once, so two items for the same serial share an id.
     */
    private val uniqueName = this.javaClass.name + device.serialNumber

    override val type = InstallationFailedListItemViewModel.InstallationListItemType.DEVICE

    override val uniqueId: String
        get() = uniqueName

}
