/*
 * Holds a device's model, firmware version, architecture and type. Only the model may be null.
 */
package com.dortedex.companion.installation.discovery

data class InstallationProperties(
    val model: String?,
    val firmwareVersion: String,
    val architecture: String,
    val type: String
)
