/*
 * Lists the time span analytics events used by the store and summary event builders.
 */
package com.dortedex.connectswaggerapi.events

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class TimeSpanEvent : Event {
    STORE_TIME_SPAN,
    SUMMARY_TIME_SPAN;

    /**
     * Computed once per constant when the enum is initialized.
     */
    override val analyticsId = validEventId()
}
