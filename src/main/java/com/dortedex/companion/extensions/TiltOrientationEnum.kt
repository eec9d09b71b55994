/*
 * Maps the API's tilt orientation enum onto the app's DeviceTiltOrientation.
 */
package com.dortedex.companion.extensions

import com.dortedex.companion.devices.DeviceTiltOrientation
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceResponse

fun DeviceResponse.TiltOrientationEnum?.toDeviceTiltOrientation(): DeviceTiltOrientation {
    // NOTAPPLICABLE and a null receiver both give NONE, and the else branch also sends any other
    // enum value to NONE.
    return when (this) {
        DeviceResponse.TiltOrientationEnum.NOTAPPLICABLE -> DeviceTiltOrientation.NONE
        DeviceResponse.TiltOrientationEnum.CEILING -> DeviceTiltOrientation.CEILING
        DeviceResponse.TiltOrientationEnum.DESK -> DeviceTiltOrientation.DESK
        DeviceResponse.TiltOrientationEnum.WALL -> DeviceTiltOrientation.WALL
        else -> DeviceTiltOrientation.NONE
    }
}
