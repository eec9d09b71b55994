/*
 * Lists the bundle keys for time span analytics events.
 */
package com.dortedex.connectswaggerapi.events

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

enum class TimeSpanEventParam : Param {
    EARLY_DATE,
    LATE_DATE,
    NUMBER_OF_TIME_SPANS,
    EARLIEST_DATE;

    /**
     * The getter calls validParamId on every access instead of storing the result.
     */
    override val analyticsId: String
        get() = validParamId()
}
