/*
 * Defines the analytics events for the service and offline banners, each with an id from
 * validEventId.
 */
package com.dortedex.companion.systembanner

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

internal enum class SystemBannerEvent : Event {
    SERVICE_BANNER,
    OFFLINE_BANNER;

    override val analyticsId: String = validEventId()
}
