/*
 * Sends each dialog from dialogLiveData through an OfflineDialogCollector to the fragment's
 * listener, suspending until collection ends or is cancelled.
 */
package com.dortedex.companion.navigation.devices.configuration

import com.dortedex.companion.navigation.devices.configuration.httpsrepair.OfflineSecurityViewModel

internal suspend fun DeviceConfigFragment.collectOfflineSecurityDialogs(offlineSecurityViewModel: OfflineSecurityViewModel) {
    offlineSecurityViewModel.dialogLiveData.collect(OfflineDialogCollector(this))
}
