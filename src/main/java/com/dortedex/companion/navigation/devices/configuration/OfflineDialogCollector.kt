/*
 * Delivers each DialogData from the offline security flow, without changes, to the fragment's
 * deviceConfigDialogsListener.onChanged as it is emitted.
 */
package com.dortedex.companion.navigation.devices.configuration

import com.dortedex.lib.ui.fragments.DialogData

import kotlinx.coroutines.flow.FlowCollector

internal class OfflineDialogCollector(private val fragment: DeviceConfigFragment) :
    FlowCollector<DialogData> {
    override suspend fun emit(value: DialogData) {
        fragment.deviceConfigDialogsListener.onChanged(value)
    }
}
