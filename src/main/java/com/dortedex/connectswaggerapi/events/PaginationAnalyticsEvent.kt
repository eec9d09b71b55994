/*
 * A single analytics event, PAGINATE, whose id comes from validEventId on the enum constant.
 */
package com.dortedex.connectswaggerapi.events

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class PaginationAnalyticsEvent : Event {
  PAGINATE,
  ;

  override val analyticsId = validEventId()
}
