/*
 * Classifies a discovered device for onboarding from its raw discovered name, and refuses devices
 * whose discovery service type is UNKNOWN or TV when no model flag matches.
 */
package com.dortedex.companion.installation.onboarding

import com.dortedex.companion.devices.AxisDeviceModel
import com.dortedex.companion.discovery.DiscoveryServiceType
import com.dortedex.companion.installation.discovery.DiscoveredDevice

enum class OnboardingDeviceType {
    NVR, SPEAKER, CAMERA, MINI_CAMERA, STROBE, IO_RELAY_MODULE, UNKNOWN;

    companion object {
        fun fromDiscoveredDevice(discoveredDevice: DiscoveredDevice): OnboardingDeviceType {
            val deviceModel = AxisDeviceModel(discoveredDevice.discoveredName.rawName)
            // First match wins, so a model flagged both as a recorder and with a video source
            // becomes NVR. A device matching no flag becomes UNKNOWN, unless its service type is
            // UNKNOWN or TV, which throws.
            return when {
                deviceModel.isRecorder -> NVR
                deviceModel.isSpeaker -> SPEAKER
                deviceModel.isStrobe -> STROBE
                deviceModel.isIORelay -> IO_RELAY_MODULE
                deviceModel.isMiniCamera -> MINI_CAMERA
                deviceModel.hasVideoSource -> CAMERA
                discoveredDevice.type in listOf(DiscoveryServiceType.UNKNOWN, DiscoveryServiceType.TV) ->
                    throw IllegalArgumentException(
                        "Cannot onboard device of type ${discoveredDevice.discoveredName.rawName}"
                    )
                else -> UNKNOWN
            }
        }
    }
}
