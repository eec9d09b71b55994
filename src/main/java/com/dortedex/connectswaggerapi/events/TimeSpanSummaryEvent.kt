/*
 * Builds an analytics event summarizing a list of time spans. The companion get records how many
 * spans there are and the oldest earliest timestamp among them. The private constructor forces use
 * of get. The event, category and type are fixed on every instance.
 */
package com.dortedex.connectswaggerapi.events

import android.os.Bundle
import com.dortedex.connectswaggerapi.database.events.EventTimeSpan
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType

class TimeSpanSummaryEvent private constructor() : AnalyticsEvent {
    override val event: Event = TimeSpanEvent.SUMMARY_TIME_SPAN
    override val category: Category = AppAnalyticsCategory.EVENT_LIST
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {
        /**
         *
         * @param [timeSpans] Time spans to summarize.
         * @return [TimeSpanSummaryEvent]
         */
        fun get(timeSpans: List<EventTimeSpan>): TimeSpanSummaryEvent {
            // Picks the span with the smallest earliest timestamp. For spans with earliest
            // timestamps t1 < t2, this gives t1. For an empty list, minByOrNull returns null, so
            // oldestDate is null.
            val oldestDate = timeSpans.minByOrNull {
                it.earliestTimestamp
            }?.earliestTimestamp

            return TimeSpanSummaryEvent().also {
                // For an empty list this stores 0.
                it.params.putInt(
                    TimeSpanEventParam.NUMBER_OF_TIME_SPANS.analyticsId,
                    timeSpans.size
                )
                // When oldestDate is null, Kotlin's toString on a null value yields the text
                // "null", so this entry is never absent.
                it.params.putString(
                    TimeSpanEventParam.EARLIEST_DATE.analyticsId,
                    oldestDate.toString()
                )
            }
        }
    }
}
