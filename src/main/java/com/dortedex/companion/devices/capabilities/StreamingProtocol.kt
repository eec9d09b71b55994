/*
 * Chooses HTTPS or RTSP by comparing a firmware version against minimum versions, and falls back
 * to RTSP whenever no comparison applies.
 */
package com.dortedex.companion.devices.capabilities

import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.data.UnknownVersion
import com.dortedex.lib.data.Version

enum class StreamingProtocol {
    HTTPS,
    RTSP;

    companion object {
        /**
         * The CVP threshold is tried first, and any non-null answer wins, RTSP included. A null
         * moves on to the door-station or default threshold, and a second null or an
         * UnknownVersion gives RTSP.
         */
        fun from(
            version: Version,
            deviceGroup: DeviceGroup,
            defaultTrackMinFirmware: Version,
            cvpTrackMinFirmware: Version,
            doorStationTrackMinFirmware: Version,
        ): StreamingProtocol = when (version) {
            is UnknownVersion -> RTSP
            else -> protocolFromVersions(version, cvpTrackMinFirmware)
                ?: protocolFromVersions(
                    version, if (deviceGroup.isDoorStation()) {
                        doorStationTrackMinFirmware
                    } else {
                        defaultTrackMinFirmware
                    }
                ) ?: RTSP
        }

        private fun protocolFromVersions(
            version: Version,
            minHttpsVersion: Version,
        ): StreamingProtocol? = version.compareToWithPrefix(
            minHttpsVersion
        ).let { compareResult ->
            when (compareResult) {
                // A null passes the decision back to from; otherwise a negative result gives RTSP,
                // and zero or positive gives HTTPS.
                null -> null
                else -> if (compareResult < 0) RTSP else HTTPS
            }
        }
    }
}
