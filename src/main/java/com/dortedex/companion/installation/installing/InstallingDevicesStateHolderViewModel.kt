/*
 * Keeps one installation status per view model, read from the default device store.
 */
package com.dortedex.companion.installation.installing

import com.dortedex.companion.utilities.ObservableViewModel

class InstallingDevicesStateHolderViewModel : ObservableViewModel() {

    val installingState = InstallingDevicesState()

}
