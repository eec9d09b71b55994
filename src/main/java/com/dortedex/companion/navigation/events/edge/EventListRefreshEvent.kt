/*
 * Turns the outcome of an event-list refresh into an analytics record and logs it. logEvent()
 * chooses the record from the pagination state. An error gives failure params carrying the error's
 * telemetry message. A success gives success params with the filter summary, the number of loaded
 * events and optional timing params. An initial-loading or null state logs nothing.
 */
package com.dortedex.companion.navigation.events.edge

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.analytics.logEvent
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.domain.events.EventListEvent
import com.dortedex.domain.events.Filter
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putBoolean
import com.dortedex.lib.analytics.events.putInt
import com.dortedex.lib.analytics.events.putString
import com.dortedex.model.entity.PaginationDataState
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.domain.analytics.getFailedParams

class EventListRefreshEvent private constructor(): AnalyticsEvent {
    override val event: Event = EventListAnalyticsEvent.REFRESH
    override val category: Category = AppAnalyticsCategory.EVENT_LIST
    override val params: Bundle = Bundle()
    override val eventType = EventType.INFO

    companion object {

        private fun success(filters: Set<Filter>, numberOfEvents: Int, durationParams: Bundle?): EventListRefreshEvent {
            val event = EventListRefreshEvent()
            val (typeAnalytics, deviceFilterCount, unseenFilter) = filters.toAnalyticsData()
            event.params.apply {
                // Success params are added first, so any key that the filter summary, the event
                // count or durationParams set again replaces the earlier value. When
                // durationParams is null it adds nothing.
                putAll(getSuccessParams())
                putString(EventListEventParameter.TYPE_FILTERS, typeAnalytics)
                putInt(EventListEventParameter.DEVICE_FILTER_COUNT, deviceFilterCount)
                putBoolean(EventListEventParameter.UNSEEN_FILTER, unseenFilter)
                putInt(EventListEventParameter.NUMBER_OF_EVENTS, numberOfEvents)
                durationParams?.let { putAll(it) }
            }
            return event
        }

        /**
         * The failure record holds only the failed params; filters, counts and timing are left
         * out.
         */
        private fun error(reason: ResponseError): EventListRefreshEvent {
            val event = EventListRefreshEvent()
            event.params.apply {
                putAll(getFailedParams(reason.telemetryMessage()))
            }
            return event
        }

        fun logEvent(paginationDataState: PaginationDataState<List<EventListEvent>>?, filters: Set<Filter>, durationParams: Bundle?) {
            val refreshEvent = when(paginationDataState) {
                is PaginationDataState.Error -> error(paginationDataState.error)
                is PaginationDataState.InitialLoading, null -> null
                is PaginationDataState.Success -> success(
                    filters,
                    paginationDataState.data.size,
                    durationParams
                )
            }

            // Only a non-null record reaches the shared analytics manager, so the loading and null
            // cases end here without logging.
            refreshEvent?.let { DataAnalyticsManager.instance.logEvent(it) }
        }
    }
}
