/*
 * Hands every DialogData value from the collected flow directly to the fragment's
 * deviceConfigDialogsListener.onChanged, with no filtering or transformation.
 */
package com.dortedex.companion.navigation.devices.configuration

import com.dortedex.lib.ui.fragments.DialogData

import kotlinx.coroutines.flow.FlowCollector

internal class ConfigDialogCollector(private val fragment: DeviceConfigFragment) :
    FlowCollector<DialogData> {
    override suspend fun emit(value: DialogData) {
        fragment.deviceConfigDialogsListener.onChanged(value)
    }
}
