/*
 * Kind of configuration target; ConfigurationData parcels it by name and reads it back with
 * valueOf.
 */
package com.dortedex.companion.navigation.devices.configuration

enum class ConfigurationType {
    DEVICE,
    VIDEO_SOURCE
}
