/*
 * Keeps one offline sign-in client alive for the ViewModel's lifetime and tears it down when the
 * ViewModel is cleared.
 */
package com.dortedex.companion.offline

import androidx.lifecycle.ViewModel

class OfflineClientHolder(val offlineSignInClient: OfflineSignInClient = OfflineSignInClient()) : ViewModel() {

    override fun onCleared() {
        super.onCleared()
        offlineSignInClient.tearDown()
    }

}
