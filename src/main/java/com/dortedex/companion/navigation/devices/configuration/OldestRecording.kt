/*
 * Converts the oldest recording's start timestamp into an age, rounded and given in days or hours
 * and measured up to endMs. All the work runs once in init, and only when status starts as
 * SUCCESS. A negative age or a parse exception switches status to FAILED and leaves age at 0 with
 * unit NANOSECONDS.
 */
package com.dortedex.companion.navigation.devices.configuration

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.timeline.EventDb
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

data class OldestRecording(
    var status: OldestRecordingStatus,
    val startTimeString: String? = null,
    private val endMs: Long = System.currentTimeMillis(),
) {
    var age: Int = 0
        private set
    var unit = TimeUnit.NANOSECONDS
        private set

    init {
        if (status == OldestRecordingStatus.SUCCESS) {
            try {
                val ageMs = endMs - EventDb.toMillis(startTimeString)
                if (ageMs < 0) {
                    status = OldestRecordingStatus.FAILED
                } else {
                    // Float division keeps the fraction: 36 hours is 1.5 days, which rounds to 2
                    // and stays in days. 30 hours is 1.25 days, which rounds to 1, so hours are
                    // used instead.
                    age = (ageMs / DAY_IN_MS).roundToInt()
                    unit = TimeUnit.DAYS
                    // Recordings younger than two days are reported in hours, at least one.
                    if (age < 2) {
                        age = (ageMs / HOUR_IN_MS).roundToInt()
                        unit = TimeUnit.HOURS
                    }
                    if (age < 1) {
                        age = 1
                    }
                }
            } catch (e: Exception) {
                AxisLog.w("Unable to parse oldest recording: $startTimeString", e)
                status = OldestRecordingStatus.FAILED
            }
        }
    }

    companion object {
        private val DAY_IN_MS = TimeUnit.DAYS.toMillis(1).toFloat()
        private val HOUR_IN_MS = TimeUnit.HOURS.toMillis(1).toFloat()
    }
}
