/*
 * Holds the discovered devices the user selected as observable LiveData in a view model.
 */
package com.dortedex.companion.installation.discovery

import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.utilities.ObservableViewModel

class SelectedDevicesHolderViewModel: ObservableViewModel() {
    val selectedDevices = MutableLiveData<Collection<DiscoveredDevice>>()
}
