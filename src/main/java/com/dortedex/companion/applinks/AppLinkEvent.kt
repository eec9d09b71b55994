/*
 * Analytics event identifiers for app-link handling; each constant's analyticsId comes from
 * validEventId().
 */
package com.dortedex.companion.applinks

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class AppLinkEvent: Event {
    OPEN_APP;
    override val analyticsId: String = validEventId()
}
