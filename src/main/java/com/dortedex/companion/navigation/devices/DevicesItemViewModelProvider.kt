package com.dortedex.companion.navigation.devices

import com.dortedex.companion.connectapi.CompanionDevice

/**
 * Provides the [DevicesListItemDeviceViewModel] for a [CompanionDevice]
 */
object DevicesItemViewModelProvider {

    /**
     * Entries are never removed, so one view model per device id is kept for the life of the
     * process.
     */
    private val viewModels = ArrayList<DevicesListItemDeviceViewModel>()

    /**
     * Get the [DevicesListItemDeviceViewModel] for a [CompanionDevice], will either return an already created view model or a new one.
     *
     * @param device the [CompanionDevice] to get a [DevicesListItemDeviceViewModel] for.
     */
    fun getViewModel(device: CompanionDevice): DevicesListItemDeviceViewModel {
        // Devices are matched by id only, so an updated device object still finds its existing
        // view model.
        val viewModel = viewModels.firstOrNull { it.device.id == device.id }
        if (viewModel == null) {
            return DevicesListItemDeviceViewModel(device = device).apply {
                viewModels.add(this)
            }
        } else {
            // The cached view model, whose name client the configuration screen shares, gets the
            // latest device data. The list's diff sees the same instance, so a changed name or
            // firmware version rebinds the row here.
            val changed = viewModel.device.deviceName != device.deviceName ||
                viewModel.device.firmwareVersion != device.firmwareVersion
            viewModel.device = device
            if (changed) viewModel.notifyChange()
            return viewModel
        }
    }
}
