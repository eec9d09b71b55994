/*
 * Builds an analytics bundle tagged with its measurement type, where every lap and a closing
 * duration are stored as time elapsed since the measurement's initial timestamp.
 */
package com.dortedex.lib.analytics

import android.os.Bundle
import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.putLong

class AbsoluteMeasurement(timeProvider: TimeProvider) : Measurement(timeProvider) {

    override val type: MeasurementType
        get() = MeasurementType.ABSOLUTE

    override fun getMeasurement(lastDuration: Param): Bundle {
        val bundle = Bundle()
        bundle.putString("measurement_type", type.toString())

        for ((key, value) in lapTimes) {
            // A start of 1000 and a lap at 1300 store 300.
            bundle.putLong(key, value - initialTimestamp)
        }

        bundle.putLong(lastDuration, timeProvider.currentTimeMillis() - initialTimestamp)
        return bundle
    }

}
