package com.dortedex.companion.video.live.sourcevalue

import android.text.TextUtils
import com.dortedex.companion.video.live.doorstation.IOParameterParser
import com.dortedex.companion.video.live.doorstation.IOPortOptions

/**
 * Parses stream source values from a device [params] [Map].
 *
 * In this case, we are interested on IO parameters related with IO port for unlocking the doors.
 *
 */
class UnlockDoorValueParser {

    companion object {
        private const val IO_PORT_USAGE = "Door"
        private const val PULSE_TIME_UNSET = 0
    }

    /**
     * Parses stream source values from a device [params] [Map].
     *
     * @return list of detected [SourceValue].
     */
    fun parse(params: Map<String, String>): List<SourceValue.Device> {
        // Parse IO parameters related with IO port for unlocking doors.
        val ioPorts = IOParameterParser.parseIOPorts(params)!!
        // Only the first port whose usage is "Door" and whose direction is output is used. If no
        // port matches, the device contributes no values at all.
        val openDoorIoPort = ioPorts.firstOrNull { isOpenDoorPort(it!!) } ?: return emptyList()

        val unlockDoorPort = SourceValue.Device.UnlockDoorPort(openDoorIoPort.portIndex)
        // A pulse time of 0 means it is unset, so only the port is reported. Otherwise the pulse
        // time comes before the port in the list.
        return if (openDoorIoPort.pulseTime != PULSE_TIME_UNSET) {
            val unlockDoorPulseTime = SourceValue.Device.UnlockDoorPulseTime(openDoorIoPort.pulseTime)
            listOf(unlockDoorPulseTime, unlockDoorPort)
        } else {
            listOf(unlockDoorPort)
        }
    }

    /**
     * Query whether an [ioPort] is an IO port that can be used to unlock doors.
     *
     * @return true if the [ioPort] is an IO port that can be used to unlock doors, otherwise false.
     */
    private fun isOpenDoorPort(ioPort: IOPortOptions): Boolean =
        TextUtils.equals(IO_PORT_USAGE, ioPort.usage) &&
            ioPort.direction == IOPortOptions.IODirection.OUTPUT
}
