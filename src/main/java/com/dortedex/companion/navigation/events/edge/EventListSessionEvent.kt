/*
 * Builds one analytics event that sums up an event-list session. A SessionData starts a duration
 * measurement when it is constructed, counts appends, refreshes, applied filters and clicked
 * events through its increment calls, and remembers whether the session had events.
 * generateSessionEvent then stops the measurement and copies the elapsed time and every counter
 * into the event's Bundle. All sessions use the same measurement key.
 */
package com.dortedex.companion.navigation.events.edge

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.DurationLogger
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putBoolean
import com.dortedex.lib.analytics.events.putInt
import com.dortedex.lib.analytics.events.putLong
import java.util.UUID

@Suppress("MagicNumber")
class EventListSessionEvent private constructor(val sessionId: String) : AnalyticsEvent {
    override val event: Event = EventListAnalyticsEvent.SESSION
    override val category: Category = AppAnalyticsCategory.EVENT_LIST
    /**
     * The bundle starts empty and is filled by generateSessionEvent after construction.
     */
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    class SessionData(sessionStartedWithEvents: Boolean = false) {
        private var numberOfAppends = 0
        private var numberOfRefreshes = 0
        private var filtersApplied = 0
        private var numberOfEventsClicked = 0
        /**
         * The id is fixed for each SessionData, so every event it generates carries the same
         * sessionId.
         */
        private val sessionId = UUID.randomUUID().toString()

        /**
         * Starts from the constructor flag and can only move from false to true, through
         * setHadEventsInSession.
         */
        var hadEvents = sessionStartedWithEvents
            private set

        init {
            // The timer starts at construction, so the reported time covers the whole lifetime of
            // this SessionData.
            DurationLogger.startAbsoluteMeasurement(EVENT_LIST_SESSION)
        }

        fun incrementAppend() {
            numberOfAppends++
        }

        fun incrementRefresh() {
            numberOfRefreshes++
        }

        fun incrementFiltersApplied() {
            filtersApplied++
        }

        fun incrementEventsClicked() {
            numberOfEventsClicked++
        }

        fun setHadEventsInSession() {
            hadEvents = true
        }

        /**
         * Counters are never reset here, so calling this twice reports running totals rather than
         * per-call values.
         */
        fun generateSessionEvent(): EventListSessionEvent {
            val event = EventListSessionEvent(sessionId)

            // When stopMeasurement returns null, TIME is left out and only the counters and the
            // HAD_EVENTS flag are sent.
            DurationLogger.stopMeasurement(EVENT_LIST_SESSION)?.let {
                event.params.putLong(CoreParam.TIME, it.getLong(CoreParam.TIME.analyticsId))
            }
            event.params.run {
                putInt(EventListSessionParameter.APPENDS, numberOfAppends)
                putInt(EventListSessionParameter.REFRESHES, numberOfRefreshes)
                putInt(EventListSessionParameter.EVENTS_CLICKED_COUNT, numberOfEventsClicked)
                putInt(EventListSessionParameter.FILTERS_APPLIED_COUNT, filtersApplied)
                putBoolean(EventListSessionParameter.HAD_EVENTS, hadEvents)
            }
            return event
        }
    }

    companion object {
        /**
         * The key is shared by every SessionData, so their measurements are not kept apart.
         */
        private const val EVENT_LIST_SESSION = "event-list-session"
    }
}
