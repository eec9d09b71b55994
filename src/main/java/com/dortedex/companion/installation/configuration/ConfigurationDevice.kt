/*
 * Mutable record of one device's configuration progress. It holds identity fields copied from a
 * CloudDeviceInfo, plus a message, error and finished flags, and two timestamps; the data store
 * serialises it to JSON with Gson and edits it in place.
 */
package com.dortedex.companion.installation.configuration

import com.dortedex.companion.installation.discovery.DiscoveredName
import com.dortedex.companion.installation.onboarding.OnboardingDeviceType

class ConfigurationDevice(
    var serialNumber: String,
    var modelName: String?,
    var discoveredName: DiscoveredName,
    var firmwareVersion: String?,
    var type: OnboardingDeviceType,
    var message: String = "",
    var isError: Boolean = false,
    var isFinished: Boolean = false,
) {
    /**
     * -1 means not yet set; instanceFrom leaves both timestamps at -1, and the new device starts
     * unfinished with no error.
     */
    var startedTimeStamp: Long = -1L
    var latestTimeStamp: Long = -1L

    companion object {
        fun instanceFrom(cloudDeviceInfo: CloudDeviceInfo): ConfigurationDevice {
            return ConfigurationDevice(
                cloudDeviceInfo.serialNumber,
                cloudDeviceInfo.modelName,
                cloudDeviceInfo.discoveredName,
                cloudDeviceInfo.firmwareVersion,
                cloudDeviceInfo.type
            )
        }
    }

    val isRecorder: Boolean
        get() = type == OnboardingDeviceType.NVR
    val isSpeaker: Boolean
        get() = type == OnboardingDeviceType.SPEAKER
}
