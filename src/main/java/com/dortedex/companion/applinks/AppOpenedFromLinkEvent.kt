/*
 * Analytics event recorded when the app is opened from a link, with a fixed APPLINK category,
 * OPEN_APP event and INFO type. The constructor is private, so instances come only from create,
 * which stores the IS_AXIS_DOMAIN_LINK flag in that instance's own params Bundle.
 */
package com.dortedex.companion.applinks

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putBoolean

class AppOpenedFromLinkEvent private constructor(): AnalyticsEvent {
    override val category: Category = CoreCategory.APPLINK
    override val event: Event = AppLinkEvent.OPEN_APP
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {
        fun create(isAxisDomainLink: Boolean): AppOpenedFromLinkEvent {
            val newInstance = AppOpenedFromLinkEvent()
            newInstance.params.putBoolean(AppLinkEventParam.IS_AXIS_DOMAIN_LINK, isAxisDomainLink)
            return newInstance
        }
    }
}
