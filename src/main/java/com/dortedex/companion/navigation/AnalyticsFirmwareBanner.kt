/*
 * Logs an info event in the devices category when the firmware upgrade banner is shown among the
 * devices.
 */
package com.dortedex.companion.navigation

import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.EventType

internal object AnalyticsFirmwareBanner {
    /**
     * Sends only the category, event and type, with no parameter bundle.
     */
    fun logDidShowFirmwareUpgradeBannerInDevices() {
        DataAnalyticsManager.instance.logEvent(
            category = AppAnalyticsCategory.DEVICES,
            event = BannerEvent.SHOW_FIRMWARE_BANNER,
            eventType = EventType.INFO
        )
    }

    //region Events

    private enum class BannerEvent : Event {
        SHOW_FIRMWARE_BANNER;
        /**
         * The id reported for this event is the value that validEventId() returns.
         */
        override val analyticsId: String = validEventId()
    }

    //endregion
}
