/*
 * Holds a DiskUnlocker built with its default client and timings.
 */
package com.dortedex.companion.installation.passphrase

import com.dortedex.companion.utilities.ObservableViewModel

class DiskUnlockerHolderViewModel : ObservableViewModel() {
    val diskUnlocker = DiskUnlocker()
}
