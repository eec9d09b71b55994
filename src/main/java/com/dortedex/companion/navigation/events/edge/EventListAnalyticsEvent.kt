/*
 * Names the event-list analytics actions. Each constant gets its analyticsId from validEventId()
 * when the enum is initialised.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

internal enum class EventListAnalyticsEvent : Event {

    SESSION,
    REFRESH,
    FILTER_APPLIED,
    PRESS,
    END_OF_PAGINATION,
    MARK_ALL_AS_SEEN,
    NO_FILTER_MATCH;

    override val analyticsId = validEventId()
}
