/*
 * Exposes bindable state for the discovery page. Refresh, spinner and visibility values are
 * derived from the device discoverer and the storage-assignment and disk-check states. A change in
 * any of those four LiveData sources calls notifyChange, so the binding rereads every getter
 * rather than one property.
 */
package com.dortedex.companion.installation.discovery

import android.view.View
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import com.dortedex.companion.installation.passphrase.DiskChecker
import com.dortedex.companion.installation.storage.StorageAssigner
import com.dortedex.companion.utilities.ObservableViewModel

class DiscoveryViewModel(
    deviceDiscoverer: DeviceDiscoverer,
    private val storageAssignerState: LiveData<StorageAssigner.State>,
    private val diskCheckerState: LiveData<DiskChecker.State>
) : ObservableViewModel() {

    val deviceDiscoverer: DeviceDiscoverer

    init {
        this.deviceDiscoverer = deviceDiscoverer
        observe(deviceDiscoverer.discoveredDevices) {
            notifyChange()
        }
        observe(deviceDiscoverer.ongoingDiscovery) { isOngoingDiscovery ->
            notifyChange()
        }
        observe(storageAssignerState) {
            notifyChange()
        }
        observe(diskCheckerState) {
            notifyChange()
        }
    }

    @get:Bindable
    val isRefreshEnabled: Boolean
        get() = !isWorking()

    @get:Bindable
    val isRefreshing: Boolean
        get() = deviceDiscoverer.ongoingDiscovery.value ?: false

    @get:Bindable
    val noDevicesTextVisibility: Int
        get() {
            val discoveredDevices = deviceDiscoverer.discoveredDevices.value
            // A null list hides the text, and so does an empty list while a refresh is running.
            // Only an empty list with no discovery in progress shows it.
            val isEmpty = discoveredDevices?.let { it.isEmpty() && !isRefreshing } ?: false
            return getVisibility(isEmpty)
        }

    @get:Bindable
    val discoveryListVisibility: Int
        get() {
            // A null list counts as not visible, so the list stays GONE until discovery has
            // produced at least one device.
            return getVisibility(
                (deviceDiscoverer.discoveredDevices.value?.isNotEmpty())
            )
        }

    @get:Bindable
    val blockingViewVisibility: Int
        get() = getVisibility(isWorking())

    /**
     * Reads the current values directly. A null state counts as not working, which enables refresh
     * and hides the blocking view.
     */
    private fun isWorking(): Boolean {
        return storageAssignerState.value === StorageAssigner.State.ASSIGNING ||
                diskCheckerState.value === DiskChecker.State.CHECKING
    }

    private fun getVisibility(isVisible: Boolean?): Int {
        return if (isVisible == true) View.VISIBLE else View.GONE
    }

    fun onRefresh() {
        deviceDiscoverer.refresh()
    }
}
