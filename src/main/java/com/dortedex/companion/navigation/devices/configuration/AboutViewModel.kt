/*
 * Exposes a configured device's serial number, address, model and icon as fixed values for an
 * about view, taken once at construction.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.view.View
import com.dortedex.companion.R
import com.dortedex.companion.utilities.ObservableViewModel

class AboutViewModel(configurationData: ConfigurationData) : ObservableViewModel() {

    private val device = configurationData.device

    /**
     * Any configuration type other than DEVICE yields GONE, which hides the section and frees its
     * layout space.
     */
    val visibility = if (configurationData.type == ConfigurationType.DEVICE) View.VISIBLE else View.GONE

    val serialNumber = device.serialNumber

    val ipAddress = device.address

    val model = device.model

    /**
     * Recorders get their own drawable; every other device gets the generic model icon.
     */
    val icon = if (device.isRecorder()) R.drawable.ic_device_config_model_recorder else R.drawable.ic_device_config_model

}
