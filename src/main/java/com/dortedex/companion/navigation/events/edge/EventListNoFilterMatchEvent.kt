/*
 * Builds the analytics record logged when the applied filters leave the event list with no match.
 * Like the filter-applied record, it summarises the filter set through toAnalyticsData(), but it
 * carries no site device count and is typed INFO rather than FEATURE.
 */
package com.dortedex.companion.navigation.events.edge

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.events.Filter
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putBoolean
import com.dortedex.lib.analytics.events.putInt
import com.dortedex.lib.analytics.events.putString

class EventListNoFilterMatchEvent private constructor() : AnalyticsEvent {

    override val event: Event = EventListAnalyticsEvent.NO_FILTER_MATCH
    override val category: Category = AppAnalyticsCategory.EVENT_LIST
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {
        /**
         * Takes the filters in force at the time. The Bundle gets exactly three keys: the type
         * filters, the device filter count and the unseen flag.
         */
        fun from(filters: Set<Filter>): EventListNoFilterMatchEvent {
            val event = EventListNoFilterMatchEvent()
            val (typeAnalytics, deviceFilterCount, unseenFilter) = filters.toAnalyticsData()
            event.params.apply {
                putString(EventListEventParameter.TYPE_FILTERS, typeAnalytics)
                putInt(EventListEventParameter.DEVICE_FILTER_COUNT, deviceFilterCount)
                putBoolean(EventListEventParameter.UNSEEN_FILTER, unseenFilter)
            }
            return event
        }
    }
}
