/*
 * Builds an analytics event for one stored time span. The private constructor forces callers
 * through the companion get, which creates an instance and writes the span's latest and earliest
 * timestamps as strings into its params bundle. The event, category and type are fixed on every
 * instance.
 */
package com.dortedex.connectswaggerapi.events

import android.os.Bundle
import com.dortedex.connectswaggerapi.database.events.EventTimeSpan
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType

/**
 * Store time span event.
 */
class StoreTimeSpanEvent private constructor() : AnalyticsEvent {
    override val event: Event = TimeSpanEvent.STORE_TIME_SPAN
    override val category: Category = AppAnalyticsCategory.EVENT_LIST
    /**
     * Each instance gets its own empty bundle, and only get fills it.
     */
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {
        /**
         *
         * @param [timeSpan] Time interval the event are was added to the database.
         * @return [StoreTimeSpanEvent]
         */
        fun get(timeSpan: EventTimeSpan): StoreTimeSpanEvent {
            // Each timestamp is stored as its toString text, so the bundle holds two string
            // entries keyed by the param analytics ids.
            return StoreTimeSpanEvent().also {
                it.params.putString(
                    TimeSpanEventParam.LATE_DATE.analyticsId,
                    timeSpan.latestTimestamp.toString()
                )
                it.params.putString(
                    TimeSpanEventParam.EARLY_DATE.analyticsId,
                    timeSpan.earliestTimestamp.toString()
                )
            }
        }
    }
}
