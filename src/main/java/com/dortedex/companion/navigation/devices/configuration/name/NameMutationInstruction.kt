package com.dortedex.companion.navigation.devices.configuration.name

import com.dortedex.companion.navigation.devices.configuration.ConfigurationType

/**
 * Class to represent the instructions for the [NameMutationStrategy].
 *
 * @param newName the new name of the device/video source
 * @param configurationType the [ConfigurationType] the instructions relates to
 * @param deviceId the device's id
 * @param videoSourceIndex the index of the video source
 * @param siteId the site id
 * @param organizationId the organization id
 */
data class NameMutationInstruction(
    val newName: String,
    val configurationType: ConfigurationType,
    val deviceId: String,
    val videoSourceIndex: Int,
    val siteId: String,
    val organizationId: String
)
