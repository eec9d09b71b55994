/*
 * Builds the analytics event recorded after loading the notification settings, with no topic
 * attached. The private constructor forces callers through success or error, which copy the
 * matching outcome params into this instance's bundle. The error variant passes its reason to
 * getFailedParams.
 */
package com.dortedex.companion.navigation.usersettings.notifications

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

class FetchNotificationSettingsEvent private constructor() : AnalyticsEvent {
    override val event: Event = UserNotificationSettingsEvent.FETCH
    override val category: Category = CoreCategory.NOTIFICATION
    /**
     * Starts empty; only the factory methods fill it.
     */
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {
        fun success() = FetchNotificationSettingsEvent().apply {
            params.putAll(getSuccessParams())
        }

        fun error(reason: String) = FetchNotificationSettingsEvent().apply {
            params.putAll(getFailedParams(reason))
        }
    }
}
