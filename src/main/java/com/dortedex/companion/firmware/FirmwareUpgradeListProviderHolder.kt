/*
 * Wraps the list provider in a ViewModel so it outlives view re-creation.
 */
package com.dortedex.companion.firmware

import androidx.lifecycle.ViewModel

class FirmwareUpgradeListProviderHolder(
    val firmwareUpgradeListProvider: FirmwareUpgradeListProvider,
) : ViewModel()
