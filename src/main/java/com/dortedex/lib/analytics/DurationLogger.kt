package com.dortedex.lib.analytics

import android.os.Bundle
import com.dortedex.lib.analytics.events.constants.CoreParam
import java.util.concurrent.ConcurrentHashMap

/**
 * Times durations under a key: start a measurement, then stop it to get the elapsed milliseconds
 * in a bundle under CoreParam.TIME.
 */
object DurationLogger {

    private val measurements = ConcurrentHashMap<String, Measurement>()

    /**
     * Starting again under a running key restarts it.
     */
    fun startAbsoluteMeasurement(key: String) {
        measurements[key] = AbsoluteMeasurement(TimeProvider)
    }

    /**
     * Null when no measurement runs under the key.
     */
    fun stopMeasurement(key: String): Bundle? {
        return measurements.remove(key)?.getMeasurement(CoreParam.TIME)
    }
}
