/*
 * Runs one cancellable countdown for a ringing door station call. When it expires, it cancels its
 * own timer and asks the call manager instance to time out the call. start replaces any running
 * countdown, and start and stop guard the shared timer reference with one lock.
 */
package com.dortedex.lib.doorstation

import com.dortedex.lib.log.AxisLog
import java.util.Timer
import java.util.TimerTask

class DoorStationRingingTimer {
    private var ringingTimer: Timer? = null
    private val ringingTimerLock = Any()

    fun start(timeout: Long) {
        // Cancels any earlier countdown first, so an older timer cannot also time out the call.
        stop()
        AxisLog.d("Starting door station ringing timer for $timeout milliseconds")
        synchronized(ringingTimerLock) {
            ringingTimer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        AxisLog.d("Door station ringing timer timed out")
                        // Ends this one-shot Timer's thread; the field stays set until the next
                        // stop or start.
                        this@apply.cancel()
                        DoorStationCallManager.getInstance().timeoutCall()
                    }
                }, timeout)
            }
        }
    }

    fun stop() {
        synchronized(ringingTimerLock) {
            ringingTimer?.let {
                AxisLog.d("Stopping door station ringing timer")
                it.cancel()
                ringingTimer = null
            }
        }
    }
}
