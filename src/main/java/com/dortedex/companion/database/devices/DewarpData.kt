/*
 * Holds a device's lens parameters for dewarping: from() builds it from a DeviceResponse, and
 * toDewarpInfo() turns it, with a caller-given tilt orientation, into a DewarpInfo for streaming.
 */
package com.dortedex.companion.database.devices

import com.dortedex.companion.devices.DeviceTiltOrientation
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceResponse
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.streaming.data.DewarpInfo
import java.io.Serializable

/**
 * DewarpData contains all the device settings needed in order to create a dewarped stream
 * from the device.
 */
data class DewarpData(
        val supportsDewarp: Boolean,
        val radialDistortionX: Double = 0.0,
        val radialDistortionY: Double = 0.0,
        val radialDistortionZ: Double = 0.0,
        val opticalCenterX: Double = 0.0,
        val opticalCenterY: Double = 0.0) : Serializable {


    /**
     * Only the orientation's dewarpDegrees is used; supportsDewarp is not passed on to the
     * DewarpInfo.
     */
    fun toDewarpInfo(tiltOrientation: DeviceTiltOrientation): DewarpInfo {
        return DewarpInfo(
                DewarpInfo.LensParameters(radialDistortionX, radialDistortionY,
                        radialDistortionZ, opticalCenterX, opticalCenterY),
                tiltOrientation.dewarpDegrees)
    }

    companion object {
        private const val PARAM_DEWARP_ENABLED = "yes"
        private const val RADIAL_DISTORTION_X = "C1"
        private const val RADIAL_DISTORTION_Y = "C2"
        private const val RADIAL_DISTORTION_Z = "C3"

        /**
         * Picks the first coefficient entry whose name equals k and parses its value; yields null
         * when the list, the match or the value is absent, or when parsing fails, which is logged.
         */
        private fun radialDistortionFor(response: DeviceResponse, k: String): Double? {
            return response.radialDistortion?.firstOrNull { radialDistortion -> radialDistortion.coeffName == k }?.coeffValue?.let { value ->
                try {
                    value.toDouble()
                } catch (e: NumberFormatException) {
                    AxisLog.e("Unable to parse dewarp data.", e)
                    null
                }
            }
        }

        /**
         * Returns null unless all three coefficients resolve, so a partial set never yields lens
         * parameters; a missing optical center axis becomes 0.0 instead.
         */
        fun from(response: DeviceResponse): DewarpData? {
            val c1 = radialDistortionFor(response, RADIAL_DISTORTION_X) ?: return null
            val c2 = radialDistortionFor(response, RADIAL_DISTORTION_Y) ?: return null
            val c3 = radialDistortionFor(response, RADIAL_DISTORTION_Z) ?: return null
            val xc = response.opticalCenter?.xCoordinate?.toDouble() ?: 0.0
            val yc = response.opticalCenter?.yCoordinate?.toDouble() ?: 0.0
            // supportsDewarp is true only when the dewarp field equals PARAM_DEWARP_ENABLED
            // exactly, so any other value or null gives false.
            return DewarpData(response.dewarp == PARAM_DEWARP_ENABLED,
                    c1, c2, c3, xc, yc)
        }

    }
}
