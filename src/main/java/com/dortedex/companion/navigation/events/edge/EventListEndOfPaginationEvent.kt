/*
 * Builds the analytics event logged when the event list reaches the end of pagination, tagged as
 * INFO in the EVENT_LIST category. The private constructor makes from() the only way to create
 * one. from() fills a fresh per-instance Bundle with the event count and a summary of the active
 * filters.
 */
package com.dortedex.companion.navigation.events.edge

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.events.Filter
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putBoolean
import com.dortedex.lib.analytics.events.putInt
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.constants.EventType

class EventListEndOfPaginationEvent private constructor() : AnalyticsEvent {

    override val event: Event = EventListAnalyticsEvent.END_OF_PAGINATION
    override val category: Category = AppAnalyticsCategory.EVENT_LIST
    override val params = Bundle()
    override val eventType = EventType.INFO

    companion object {

        fun from(numberOfEvents: Int, filters: Set<Filter>): EventListEndOfPaginationEvent {
            val event = EventListEndOfPaginationEvent()
            // Destructures the filter set into its type-filter string, device-filter count and
            // unseen flag, the same three values the click event records.
            val (typeFilters, deviceFilterCount, unseenFilter) = filters.toAnalyticsData()
            event.params.putInt(EventListEventParameter.NUMBER_OF_EVENTS, numberOfEvents)
            event.params.putString(EventListEventParameter.TYPE_FILTERS, typeFilters)
            event.params.putInt(EventListEventParameter.DEVICE_FILTER_COUNT, deviceFilterCount)
            event.params.putBoolean(EventListEventParameter.UNSEEN_FILTER, unseenFilter)
            return event
        }
    }
}
