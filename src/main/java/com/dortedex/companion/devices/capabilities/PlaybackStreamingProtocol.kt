/*
 * Picks the protocol for recorded-video playback, using the same rules as live view but its own
 * HTTPS firmware minimums. The device overload reads the version and product type from the
 * device's recordedVideoProvider, so playback is decided by that provider's firmware and product
 * type.
 */
package com.dortedex.companion.devices.capabilities

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.extensions.CVP_VERSION_PREFIX
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.data.Version

class PlaybackStreamingProtocol {
    companion object {
        fun from(device: CompanionDevice): StreamingProtocol = with(device.recordedVideoProvider) {
            from(firmwareVersion, DeviceGroup.from(prodType))
        }

        fun from(
            version: Version,
            deviceGroup: DeviceGroup,
        ): StreamingProtocol = StreamingProtocol.from(
            version = version,
            deviceGroup = deviceGroup,
            defaultTrackMinFirmware = HTTPS_CAMERA_FIRMWARE_MIN,
            cvpTrackMinFirmware = HTTPS_CVP_FIRMWARE_MIN,
            doorStationTrackMinFirmware = HTTPS_DOOR_STATION_FIRMWARE_MIN
        )

        /**
         * Public, unlike the live minimums, so they are readable outside this class.
         */
        val HTTPS_CVP_FIRMWARE_MIN by lazy { Version(20, 0, 1, prefix = Version.CVP_VERSION_PREFIX) }
        val HTTPS_CAMERA_FIRMWARE_MIN by lazy { Version(9, 70) }
        val HTTPS_DOOR_STATION_FIRMWARE_MIN by lazy { Version(1, 97) }
    }
}
