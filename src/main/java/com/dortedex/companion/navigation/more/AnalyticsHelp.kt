/*
 * Logs help-related navigation actions as analytics events. Each public function sends one
 * constant of the private HelpEvent enum to the shared DataAnalyticsManager instance, under the
 * general category, as an info event.
 */
package com.dortedex.companion.navigation.more

import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

object AnalyticsHelp {

    fun logOpenHelp() = DataAnalyticsManager.instance.logEvent(
        category = CoreCategory.GENERAL,
        event = HelpEvent.OPEN_HELP,
        eventType = EventType.INFO
    )

    fun logOpenSystemStatus() = DataAnalyticsManager.instance.logEvent(
        category = CoreCategory.GENERAL,
        event = HelpEvent.OPEN_SYSTEM_STATUS,
        eventType = EventType.INFO
    )

    /**
     * Private, so only the two log functions above can emit these events.
     */
    private enum class HelpEvent : Event {
        OPEN_HELP,
        OPEN_SYSTEM_STATUS
        ;

        override val analyticsId = validEventId()
    }
}
