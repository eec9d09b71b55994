/*
 * This ViewModel owns the offline sign-in client together with the dialog handler passed into it.
 * It tears the client down when cleared.
 */
package com.dortedex.companion.offline

import androidx.lifecycle.ViewModel

class OfflineModeDataHolder(
    val insecureOfflineDialogHandler: InsecureOfflineDialogHandler = InsecureOfflineDialogHandler(),
    val offlineSignInClient: OfflineSignInClient = OfflineSignInClient(
        insecureOfflineDialogHandler = insecureOfflineDialogHandler
    )
) : ViewModel() {
    override fun onCleared() {
        super.onCleared()
        offlineSignInClient.tearDown()
    }
}
