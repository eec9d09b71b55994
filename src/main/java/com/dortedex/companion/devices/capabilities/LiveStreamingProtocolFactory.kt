/*
 * Picks the live-stream protocol for a device by passing its firmware version and device group to
 * StreamingProtocol.from, together with the live-view HTTPS minimums held below.
 */
package com.dortedex.companion.devices.capabilities

import com.dortedex.companion.extensions.CVP_VERSION_PREFIX
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.data.Version

class LiveStreamingProtocolFactory {

    fun get(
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
     * These minimums are private and separate from the playback ones, and lazy delays building
     * each Version until the first call to get.
     */
    companion object {
        private val HTTPS_CVP_FIRMWARE_MIN by lazy { Version(19, 38, 3, prefix = Version.CVP_VERSION_PREFIX) }
        private val HTTPS_CAMERA_FIRMWARE_MIN by lazy { Version(9, 50) }
        private val HTTPS_DOOR_STATION_FIRMWARE_MIN by lazy { Version(1, 95) }
    }
}
