package com.dortedex.companion.installation.installing

import androidx.lifecycle.ViewModel
import com.dortedex.companion.installation.installing.cloudconnect.CloudConnectInstallationStatusPublisher

/**
 * Only holds the objects returned by getInstance(); adds no state of its own.
 */
class OngoingInstallationStateHolderViewModel : ViewModel() {
    val installationConfigurationState = InstallationConfigurationState.getInstance()
    val cloudConnectInstallationStatusPublisher = CloudConnectInstallationStatusPublisher.getInstance()
}
