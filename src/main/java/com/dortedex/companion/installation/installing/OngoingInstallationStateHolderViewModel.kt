package com.dortedex.companion.installation.installing

import androidx.lifecycle.ViewModel
import com.dortedex.companion.installation.installing.cloudconnect.CloudConnectInstallationStatusPublisher

/**
 * Only holds the shared instances; adds no state of its own.
 */
class OngoingInstallationStateHolderViewModel : ViewModel() {
    val installationConfigurationState = InstallationConfigurationState.instance
    val cloudConnectInstallationStatusPublisher = CloudConnectInstallationStatusPublisher.instance
}
