/*
 * Builds the analytics record for marking every event in the list as seen. The constructor is
 * private, so from() is the only entry point, and it stores the given event count as the record's
 * only parameter.
 */
package com.dortedex.companion.navigation.events.edge

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putInt

class EventListMarkAllAsSeenEvent private constructor(): AnalyticsEvent {
    override val event: Event = EventListAnalyticsEvent.MARK_ALL_AS_SEEN
    override val category: Category = AppAnalyticsCategory.EVENT_LIST
    override val params: Bundle = Bundle()
    override val eventType = EventType.FEATURE

    companion object {
        fun from(numberOfEvents: Int): EventListMarkAllAsSeenEvent {
            val event = EventListMarkAllAsSeenEvent()
            event.params.apply {
                // The count is stored exactly as passed, so zero is logged as zero.
                putInt(EventListEventParameter.NUMBER_OF_EVENTS, numberOfEvents)
            }
            return event
        }
    }
}
