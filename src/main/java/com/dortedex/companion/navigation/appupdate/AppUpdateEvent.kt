/*
 * Names the two update-prompt analytics events, recommended and required; each id is computed once
 * per constant by validEventId().
 */
package com.dortedex.companion.navigation.appupdate

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

internal enum class AppUpdateEvent : Event {
    RECOMMENDED_UPDATE,
    REQUIRED_UPDATE,
    ;

    override val analyticsId: String = validEventId()
}
