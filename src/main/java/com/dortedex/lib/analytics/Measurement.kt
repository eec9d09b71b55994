package com.dortedex.lib.analytics

import android.os.Bundle
import com.dortedex.lib.analytics.events.Param

enum class MeasurementType {
    ABSOLUTE
}

/**
 * A running time measurement, started when it is created.
 */
abstract class Measurement(protected val timeProvider: TimeProvider) {

    protected val initialTimestamp: Long = timeProvider.currentTimeMillis()

    /**
     * Lap name to the time the lap was taken.
     */
    protected val lapTimes: MutableMap<String, Long> = linkedMapOf()

    abstract val type: MeasurementType

    /**
     * The measured times, the total under lastDuration.
     */
    abstract fun getMeasurement(lastDuration: Param): Bundle
}
