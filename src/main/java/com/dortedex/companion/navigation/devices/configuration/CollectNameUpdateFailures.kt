/*
 * Collects nameUpdateFailedEvent into a NameUpdateFailedCollector, suspending until the flow ends.
 */
package com.dortedex.companion.navigation.devices.configuration

internal suspend fun DeviceConfigFragment.collectNameUpdateFailures() {
    nameConfigurationViewModel.nameUpdateFailedEvent.collect(NameUpdateFailedCollector(this))
}
