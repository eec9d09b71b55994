/*
 * Unlocks a door on a networked device by finding an output I/O port whose usage is "Door" and
 * pulsing it high for a set time. unlockDoor drives the flow: it sets a shared StateFlow to true,
 * fetches port parameters through ParamClient, picks the first matching port, then asks IOClient
 * to run an up, delay, down pulse on it. Bolts tasks become suspend results through Deboltsifier,
 * and one CancellationTokenSource serves both requests. The flag falls back to false on a failed
 * fetch and after the pulse request returns.
 */
package com.dortedex.companion.video.live.doorstation

import android.text.TextUtils
import bolts.CancellationTokenSource
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.VapixException
import com.dortedex.lib.vapix3.io.IOClient
import com.dortedex.lib.vapix3.io.VapixIOPortActionPulseScheme
import com.dortedex.lib.vapix3.param.ParamClient
import java.io.IOException
import java.text.ParseException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DoorStationDoorClient(
    private val ioClient: IOClient = IOClient(),
    private val paramClient: ParamClient = ParamClient(),
) {

    /**
     * True from the start of an unlock attempt until it finishes, so observers can show progress
     * and repeat calls are refused.
     */
    private val _isDoorUnlocked = MutableStateFlow(false)
    val isDoorUnlocked: StateFlow<Boolean> = _isDoorUnlocked

    suspend fun unlockDoor(vapixDevice: VapixDevice) {
        // A call made while an attempt is in progress returns without contacting the device.
        if (_isDoorUnlocked.value) {
            AxisLog.d("Attempted to open door while it's already open")
            return
        }

        _isDoorUnlocked.emit(true)

        // Both the parameter fetch and the port action receive this same token.
        val cts = CancellationTokenSource()
        val ioPortOptions = getIoPortOptions(vapixDevice, cts)

        if (ioPortOptions.status == ResourceStatus.ERROR) {
            AxisLog.e("Could not open door due to: " + ioPortOptions.error + " ")
            _isDoorUnlocked.emit(false)
            return
        }

        AxisLog.d("Successfully fetched IO port options, unlocking door...")

        val activateIOPortResult = activateIOPort(
            vapixDevice,
            ioPortOptions.data,
            cts
        )

        if (activateIOPortResult.status == ResourceStatus.ERROR) {
            AxisLog.e("Failed to unlock door due to: " + activateIOPortResult.error)
        }
        // Reset runs whether activation succeeded or failed, so the flag does not follow the
        // physical lock once the pulse request has returned.
        _isDoorUnlocked.emit(false)
    }

    private suspend fun getIoPortOptions(
        vapixDevice: VapixDevice,
        cts: CancellationTokenSource,
    ): Resource<IOPortOptions> {
        val ioPortsResponse = Deboltsifier.deboltsify(cts) {
            paramClient.getParametersAsync(
                vapixDevice,
                cts.token,
                IOParameterParser.IO_PORT_PARAMETERS,
            )
        }

        val ioPorts: List<IOPortOptions>? = try {
            // Missing response data gives null here, which is handled as an error below,
            // preferring the fetch's own error.
            ioPortsResponse.data?.let {
                IOParameterParser.parseIOPorts(it)
            }
        } catch (e: ParseException) {
            return Resource.error(e)
        }

        if (ioPorts == null)
            return Resource.error(ioPortsResponse.error ?: VapixException("No IO port parameter found."))

        // The first matching port wins and any later matches are ignored.
        for (ioPortInfo in ioPorts) {
            if (isOpenDoorPort(ioPortInfo))
                return Resource.success(ioPortInfo)
        }

        return Resource.error(
            IOException(
                "No (" + IO_PORT_USAGE + ", " + IOPortOptions.IODirection.OUTPUT
                        + ") port option found."
            )
        )
    }

    private suspend fun activateIOPort(
        vapixDevice: VapixDevice,
        ioPort: IOPortOptions?,
        cts: CancellationTokenSource
    ): Resource<Void> {
        if (ioPort == null)
            return Resource.error(VapixException("No IO port data returned from the api."))

        // portAction receives the port index plus one, so portIndex 0 is sent as 1.
        val index = ioPort.portIndex + 1

        // A pulse time of 0 means none is configured on the device
        var pulseMs = ioPort.pulseTime
        // For example, a pulseTime of 0 gives a 7000 ms pulse, while 3000 is used unchanged.
        if (pulseMs == 0) {
            pulseMs = DEFAULT_TIME_DOOR_KEPT_UNLOCKED_MS
        }

        return Deboltsifier.deboltsify(cts) {
            ioClient.portAction(
                index,
                getIOPulseScheme(pulseMs),
                vapixDevice,
                cts.token
            )
        }
    }

    private fun getIOPulseScheme(delay: Int): VapixIOPortActionPulseScheme {
        return VapixIOPortActionPulseScheme.Builder()
            .pulseUp()
            .delay(delay)
            .pulseDown()
            .build()
    }

    private fun isOpenDoorPort(port: IOPortOptions): Boolean {
        // TextUtils.equals treats a null usage as a non-match, and the comparison is
        // case-sensitive.
        return TextUtils.equals(IO_PORT_USAGE, port.usage)
                && port.direction == IOPortOptions.IODirection.OUTPUT
    }

    companion object {
        private const val IO_PORT_USAGE = "Door"
        private const val DEFAULT_TIME_DOOR_KEPT_UNLOCKED_MS = 7000
    }
}
