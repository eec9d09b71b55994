/*
 * Holds one video source row: its id, source index and name.
 */
package com.dortedex.companion.navigation.devices.configuration

data class DeviceConfigVideoSource(
    val id: String,
    val sourceIndex: Int,
    val name: String
)
