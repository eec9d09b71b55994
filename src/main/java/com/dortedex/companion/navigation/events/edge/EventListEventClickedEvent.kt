/*
 * Builds the analytics event logged when an event-list item is pressed, tagged as INFO in the
 * EVENT_LIST category. Only from() can create it. It takes the item's type and timestamp from
 * EventAnalyticsData and the active filters from the filter set.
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

class EventListEventClickedEvent private constructor() : AnalyticsEvent {

    override val event: Event = EventListAnalyticsEvent.PRESS
    override val category: Category = AppAnalyticsCategory.EVENT_LIST
    override val params = Bundle()
    override val eventType = EventType.INFO

    companion object {

        fun from(
            eventData: EventListEventAnalyticsDataFactory.EventAnalyticsData,
            filters: Set<Filter>
        ): EventListEventClickedEvent {
            val event = EventListEventClickedEvent()
            val (typeFilters, deviceFilterCount, unseenFilter) = filters.toAnalyticsData()
            // Stores the event type as its analyticsRepresentation string, not as the type object.
            event.params.putString(EventListEventParameter.TYPE, eventData.type.analyticsRepresentation())
            event.params.putString(EventListEventParameter.TYPE_FILTERS, typeFilters)
            event.params.putInt(EventListEventParameter.DEVICE_FILTER_COUNT, deviceFilterCount)
            event.params.putBoolean(EventListEventParameter.UNSEEN_FILTER, unseenFilter)
            // Records the pressed event's age in hours, as hoursSinceNow derives it from the
            // item's UTC timestamp.
            event.params.putInt(EventListEventParameter.HOURS_SINCE_NOW, eventData.timestamp.hoursSinceNow())
            return event
        }
    }
}
