/*
 * Shows a short toast with the fixed app_d_error_message text for each emitted Unit, using the
 * fragment's activity and resources as read at emit time.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.widget.Toast

import com.dortedex.companion.R

import kotlinx.coroutines.flow.FlowCollector

internal class NameUpdateFailedCollector(private val fragment: DeviceConfigFragment) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        Toast.makeText(
            fragment.activity,
            fragment.resources.getText(R.string.app_d_error_message),
            Toast.LENGTH_SHORT
        ).show()
    }
}
