/*
 * Calls the fragment's onBackButtonClicked with null for each Unit the collected flow emits.
 */
package com.dortedex.companion.navigation.devices.configuration

import kotlinx.coroutines.flow.FlowCollector

internal class BackButtonCollector(private val fragment: DeviceConfigFragment) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.onBackButtonClicked(null)
    }
}
