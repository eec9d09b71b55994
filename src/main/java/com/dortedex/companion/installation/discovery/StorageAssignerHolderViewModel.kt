/*
 * Holds one StorageAssigner in a view model, created when the view model is.
 */
package com.dortedex.companion.installation.discovery

import com.dortedex.companion.installation.storage.StorageAssigner
import com.dortedex.companion.utilities.ObservableViewModel

class StorageAssignerHolderViewModel : ObservableViewModel() {
    val storageAssigner = StorageAssigner()
}
