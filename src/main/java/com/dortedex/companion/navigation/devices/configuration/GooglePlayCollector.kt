/*
 * Opens Google Play through AppUpgradeResources.launchGooglePlay for every emitted Unit, passing
 * the fragment's activity as read at emit time.
 */
package com.dortedex.companion.navigation.devices.configuration

import com.dortedex.companion.appupgrade.AppUpgradeResources

import kotlinx.coroutines.flow.FlowCollector

internal class GooglePlayCollector(private val fragment: DeviceConfigFragment) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        AppUpgradeResources.launchGooglePlay(fragment.activity)
    }
}
