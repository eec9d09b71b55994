/*
 * Logs an INFO event under the core APPLINK category when the app is opened from an applink. The
 * event comes from a private enum whose single OPEN_APP id is built by validEventId.
 */
package com.dortedex.companion.applinks

import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.validEventId

object AnalyticsApplinks {

    fun logAppOpenedFromApplink() {
        DataAnalyticsManager.getInstance().logEvent(
            CoreCategory.APPLINK,
            ApplinksEvent.OPEN_APP,
            EventType.INFO
        )
    }

    private enum class ApplinksEvent: Event {
        OPEN_APP;

        override val analyticsId = validEventId(this)
    }
}
