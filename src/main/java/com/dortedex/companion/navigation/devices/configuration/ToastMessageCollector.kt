/*
 * Shows each non-null emitted message as a short toast; nulls are skipped, and requireActivity
 * throws if the fragment has no activity.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.widget.Toast

import kotlinx.coroutines.flow.FlowCollector

internal class ToastMessageCollector(private val fragment: DeviceConfigFragment) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        value?.let { message ->
            Toast.makeText(fragment.requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
