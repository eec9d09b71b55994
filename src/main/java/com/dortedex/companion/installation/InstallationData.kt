/*
 * Mutable holder for values collected across installation steps. Every field starts empty or null,
 * and reset returns the object to that starting state.
 */
package com.dortedex.companion.installation

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.companion.installation.passphrase.DiskChecker

data class InstallationData(
    var siteName: String? = null,
    var organisationName: String? = null,
    var currentFolder: CompanionFolder? = null,
    var currentDevices: List<CompanionDevice>? = null,
    var devicesToInstall: List<OnboardingDevice>? = null,
    var password: String? = null,
    var passphrase: String? = null,
    var passphraseStatus: MutableMap<OnboardingDevice, DiskChecker.PassphraseStatus> = mutableMapOf(),
) {
    /**
     * passphraseStatus is replaced with a new map instead of being cleared, so anyone still
     * holding the old map keeps its entries.
     */
    fun reset() {
        siteName = null
        organisationName = null
        currentFolder = null
        currentDevices = null
        devicesToInstall = null
        password = null
        passphrase = null
        passphraseStatus = mutableMapOf()
    }
}
