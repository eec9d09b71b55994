/*
 * Builds pagination analytics events filed under the event list category as INFO. The constructor
 * is private, so instances come only from the factories. The success factory records the sent and
 * received token messages and an event count. The error factory records only the sent token. Each
 * factory then merges shared success or failure params from the domain analytics helpers into the
 * same Bundle.
 */
package com.dortedex.connectswaggerapi.events

import android.os.Bundle
import com.dortedex.connectswaggerapi.events.PaginationEventParam.NUMBER_OF_EVENTS
import com.dortedex.connectswaggerapi.events.PaginationEventParam.RECEIVED_TOKEN
import com.dortedex.connectswaggerapi.events.PaginationEventParam.SENT_TOKEN
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.model.valueobject.ResponseError

internal class PaginationEvent private constructor() : AnalyticsEvent {
  override val event: Event = PaginationAnalyticsEvent.PAGINATE
  override val category: Category = AppAnalyticsCategory.EVENT_LIST
  /**
   * Each instance owns a fresh Bundle, which the factories fill right after construction.
   */
  override val params = Bundle()
  override val eventType = com.dortedex.lib.analytics.events.constants.EventType.INFO

  companion object {
    fun success(
      sentToken: EventPaginationSource.Token?,
      receivedToken: EventPaginationSource.Token?,
      numberOfEvents: Int,
    ): PaginationEvent {
      val event = PaginationEvent()
      // A null token stores a null string under its key instead of leaving the key out.
      event.params.putString(SENT_TOKEN.analyticsId, sentToken?.telemetryMessage())
      event.params.putString(RECEIVED_TOKEN.analyticsId, receivedToken?.telemetryMessage())
      event.params.putInt(NUMBER_OF_EVENTS.analyticsId, numberOfEvents)
      // The success params go in last, so any duplicate keys it carries override the ones set above.
      event.params.putAll(getSuccessParams())

      return event
    }

    fun error(
      sentToken: EventPaginationSource.Token?,
      responseError: ResponseError,
    ): PaginationEvent {
      val event = PaginationEvent()
      event.params.putString(SENT_TOKEN.analyticsId, sentToken?.telemetryMessage())
      // Failure params are merged last, so on a duplicate key they override the sent token entry.
      event.params.putAll(getFailedParams(responseError.telemetryMessage()))
      return event
    }
  }
}
