package com.dortedex.companion.navigation

import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

/**
 * Facade for analytics events around scroll to top.
 */
internal object AnalyticsScrollToTop {
    /**
     * Scroll to top triggered from navigation button.
     */
    fun logScrollToTop() {
        // Typed FEATURE rather than INFO, with no parameter bundle, so each call records one bare
        // event.
        DataAnalyticsManager.instance.logEvent(
            category = CoreCategory.GENERAL,
            event = ScrollTopEvent.SCROLL_TO_TOP,
            eventType = EventType.FEATURE
        )
    }

    //region Events
    private enum class ScrollTopEvent : Event {
        SCROLL_TO_TOP;

        override val analyticsId = validEventId()
    }
    //endregion
}
