/*
 * Builds the analytics record sent when filters are applied to the event list. The constructor is
 * private, so from() is the only way to create one. It fills the params Bundle with a summary of
 * the filter set plus the site's device count, while the event name, category and type are fixed
 * for every instance.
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

class EventListFilterAppliedEvent private constructor() : AnalyticsEvent {
    override val event: Event = EventListAnalyticsEvent.FILTER_APPLIED
    override val category: Category = AppAnalyticsCategory.EVENT_LIST
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.FEATURE

    companion object {
        fun from(filters: Set<Filter>, totalDevices: Int): EventListFilterAppliedEvent {
            val event = EventListFilterAppliedEvent()
            // The filter set is reduced once into three values, a type-filter string, a
            // device-filter count and an unseen flag, which are then stored under their own keys.
            val (typeAnalytics, deviceFilterCount, unseenFilter) = filters.toAnalyticsData()
            event.params.apply {
                putString(EventListEventParameter.TYPE_FILTERS, typeAnalytics)
                putInt(EventListEventParameter.DEVICE_FILTER_COUNT, deviceFilterCount)
                putInt(EventListEventParameter.SITE_DEVICE_COUNT, totalDevices)
                putBoolean(EventListEventParameter.UNSEEN_FILTER, unseenFilter)
            }
            return event
        }
    }
}
