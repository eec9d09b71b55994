/*
 * A stateless factory function that builds a new StorageConfigurationClientHolderViewModel each
 * time it is called.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.devices.StorageConfigurationClientHolderViewModel

private object StorageConfigurationClientHolderViewModelFactory :
    () -> StorageConfigurationClientHolderViewModel {
    override fun invoke(): StorageConfigurationClientHolderViewModel {
        return StorageConfigurationClientHolderViewModel()
    }
}
