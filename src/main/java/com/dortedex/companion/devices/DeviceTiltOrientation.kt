/*
 * Maps each mounting orientation to its dewarp degree value from DewarpInfo.TiltOrientation; NONE
 * reuses the NOT_APPLICABLE value, so the two carry the same degrees.
 */
package com.dortedex.companion.devices

import com.dortedex.lib.streaming.data.DewarpInfo

enum class DeviceTiltOrientation(val dewarpDegrees: Int) {
    NOTAPPLICABLE(DewarpInfo.TiltOrientation.NOT_APPLICABLE.value),
    CEILING(DewarpInfo.TiltOrientation.CEILING.value),
    DESK(DewarpInfo.TiltOrientation.DESK.value),
    WALL(DewarpInfo.TiltOrientation.WALL.value),
    NONE(DewarpInfo.TiltOrientation.NOT_APPLICABLE.value)
}
