/*
 * Navigates the fragment's navController along action_deviceConfigFragment_to_deviceConfigFragment
 * with a bundle holding a ConfigurationData of type VIDEO_SOURCE, built from the given device,
 * site id and organization id and stored under companion_device_bundle_key.
 */
package com.dortedex.companion.navigation.devices.configuration

import androidx.core.os.bundleOf

import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice

internal fun DeviceConfigFragment.navigateToVideoSource(
    companionDevice: CompanionDevice,
    siteId: String,
    organizationId: String
) {
    navController.navigate(
        R.id.action_deviceConfigFragment_to_deviceConfigFragment,
        bundleOf(
            "companion_device_bundle_key" to ConfigurationData(
                ConfigurationType.VIDEO_SOURCE,
                companionDevice,
                siteId,
                organizationId
            )
        )
    )
}
