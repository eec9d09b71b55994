/*
 * Holds a DiskChecker and cancels its token source when the view model is cleared, stopping
 * pending check continuations.
 */
package com.dortedex.companion.installation.passphrase

import bolts.CancellationTokenSource

import com.dortedex.companion.utilities.ObservableViewModel

class DiskCheckerHolderViewModel : ObservableViewModel() {

    private val cts = CancellationTokenSource()

    val diskChecker = DiskChecker(cts)

    override fun onCleared() {
        super.onCleared()
        cts.cancel()
    }
}
