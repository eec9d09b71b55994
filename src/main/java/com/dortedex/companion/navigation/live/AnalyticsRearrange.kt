/*
 * Sends one INFO event under the GENERAL category each time a rearrange happens. The event id
 * comes from a private single-value enum that implements Event, and validEventId builds its
 * analyticsId.
 */
package com.dortedex.companion.navigation.live

import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

/**
 * Acts as the home for rearrange analytics.
 */
object AnalyticsRearrange {

    fun logRearrange() {
        DataAnalyticsManager.getInstance().logEvent(
            CoreCategory.GENERAL,
            RearrangeEvent.REARRANGE,
            EventType.INFO
        )
    }

    private enum class RearrangeEvent : Event {
        REARRANGE;

        override val analyticsId = validEventId(this)
    }
}
