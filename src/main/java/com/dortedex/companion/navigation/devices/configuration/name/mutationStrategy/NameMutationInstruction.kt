/*
 * Bundles a requested new name with its configuration type and the device, video source index,
 * site and organization identifiers it applies to.
 */
package com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy

import com.dortedex.companion.navigation.devices.configuration.ConfigurationType

data class NameMutationInstruction(
    val newName: String,
    val configurationType: ConfigurationType,
    val deviceId: String,
    val videoSourceIndex: Int,
    val siteId: String,
    val organizationId: String
)
