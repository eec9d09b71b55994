/*
 * Supplies a new OngoingInstallationStateHolderViewModel each time it is invoked. As a singleton
 * object, it holds no state between calls.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.installation.installing.OngoingInstallationStateHolderViewModel

private object OngoingInstallationStateHolderViewModelFactory :
    () -> OngoingInstallationStateHolderViewModel {
    override fun invoke(): OngoingInstallationStateHolderViewModel {
        return OngoingInstallationStateHolderViewModel()
    }
}
