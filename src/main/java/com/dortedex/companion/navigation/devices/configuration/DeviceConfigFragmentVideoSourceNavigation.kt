/*
 * Resolves a configuration video source to its companion device and that device's folder site and
 * organization ids, logging an error and returning early when any of them is null, then hands off
 * to the navigation overload.
 */
package com.dortedex.companion.navigation.devices.configuration

import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeviceConfigFragment.navigateToVideoSource(source: DeviceConfigVideoSource) {
    val companionDevice = deviceAggregator.getCompanionDevice(configurationData.device.id, source.sourceIndex)
        ?: run {
            AxisLog.e("Failed to navigate to device video source, device aggregation failed")
            return
        }
    val siteId = companionDevice.companionFolder?.id ?: run {
        AxisLog.e("Failed to navigate to device video source, site id could not be found")
        return
    }
    val orgId = companionDevice.companionFolder?.organizationId ?: run {
        AxisLog.e("Failed to navigate to device video source, org id could not be found")
        return
    }
    // The overload that takes the resolved device runs on Dispatchers.Main, whatever dispatcher
    // the caller uses.
    withContext(Dispatchers.Main) {
        navigateToVideoSource(companionDevice, siteId, orgId)
    }
}
