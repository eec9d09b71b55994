/*
 * Builds and sends the analytics event for an attempt to open a web link. The private constructor
 * leaves logSuccess and logError as the only way to get an instance. Each creates a fresh event
 * and fills its params bundle with the shared success or failure parameters plus the Custom Tabs
 * support flag. It then hands the event to DataAnalyticsManager.
 */
package com.dortedex.companion

import android.os.Bundle

import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putBoolean
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

class LinkOpenedAnalyticsEvent private constructor() : AnalyticsEvent {

  override val category: Category = CoreCategory.GENERAL
  override val event: Event = LinksEvent.LINK_OPENED
  override val eventType = EventType.INFO
  override val params: Bundle = Bundle()

  companion object {
    fun logSuccess(link: WebLink, customTabsSupported: Boolean) {
      val logEvent = LinkOpenedAnalyticsEvent()
      logEvent.params.putAll(getSuccessParams())
      logEvent.params.putString(LinksEventParam.RESOURCE, link.analyticsName())
      logEvent.params.putBoolean(LinksEventParam.CUSTOM_TAB_SUPPORT, customTabsSupported)
      DataAnalyticsManager.getInstance().logEvent(logEvent)
    }

    // The failure event records no resource name, only the error message and the Custom Tabs flag.
    fun logError(errorMessage: String, customTabsSupported: Boolean) {
      val logEvent = LinkOpenedAnalyticsEvent()
      logEvent.params.putAll(getFailedParams(errorMessage))
      logEvent.params.putBoolean(LinksEventParam.CUSTOM_TAB_SUPPORT, customTabsSupported)
      DataAnalyticsManager.getInstance().logEvent(logEvent)
    }
  }
}
