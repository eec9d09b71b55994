/*
 * Builds Android Bundle parameters for event-list user actions and passes each one to the shared
 * DataAnalyticsManager instance under the EVENT_LIST category. Fetch success and fetch failure
 * both log the FETCH event and differ only by their STATUS value and extra parameters. A press is
 * also recorded through DataAnalyticsPreferences. The functions keep no state, so they can be
 * called in any order.
 */
package com.dortedex.companion.navigation.events

import android.os.Bundle

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.eventservice.FeedEvent
import com.dortedex.companion.navigation.events.eventlist.feedback.DataAnalyticsPreferences
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.EventBuilder
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId

import java.util.Locale

object AnalyticsEventList {

    private object ParamName {
        const val DEVICE_TYPE = "device_type"
        const val EVENT_TYPE = "type"
        const val HOURS_SINCE_NOW = "hours_since_now"
        const val DURATION = "duration"
        const val NUMBER_OF_EVENTS = "number_of_events"
    }

    private object ParamValue {
        const val UNKNOWN_ERROR = "unknown"
    }

    enum class EventListEvent : Event {
        PRESS,
        FETCH,
        MARK_ALL_AS_SEEN;

        override val analyticsId: String = validEventId()
    }

    /**
     * Integer division truncates, so 5,400,000 ms (1.5 hours) gives 1, and a negative span
     * truncates toward zero.
     */
    private fun Long.millisToHours(): Long = this / 1000 / 60 / 60

    fun logUserFetchedEvents(numberOfEvents: Int, callDurationInMs: Long) {
        val bundle = Bundle().apply {
            putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
            // On success the event count is sent together with the call duration, which stays in
            // milliseconds as given.
            putInt(ParamName.NUMBER_OF_EVENTS, numberOfEvents)
            putLong(ParamName.DURATION, callDurationInMs)
        }
        DataAnalyticsManager.getInstance().logEvent(
            AppAnalyticsCategory.EVENT_LIST,
            EventListEvent.FETCH,
            bundle,
            EventType.INFO,
        )
    }

    fun logUserFailedToFetchEvents(error: String?) {
        val bundle = Bundle().apply {
            putString(CoreParam.STATUS, CoreParamValue.ERROR)
            // A null error is reported with the reason "unknown".
            putString(CoreParam.REASON, error ?: ParamValue.UNKNOWN_ERROR)
        }
        DataAnalyticsManager.getInstance().logEvent(
            AppAnalyticsCategory.EVENT_LIST,
            EventListEvent.FETCH,
            bundle,
            EventType.INFO,
        )
    }

    fun logUserPressedEvent(type: FeedEvent.EventType, time: Long, device: CompanionDevice?) {
        val now = System.currentTimeMillis()
        // Gives the whole hours from the event time to now, so an event time later than now gives
        // zero or a negative value.
        val timespanInHoursSinceNow = (now - time).millisToHours()
        val bundle = Bundle().apply {
            putString(ParamName.EVENT_TYPE, type.name.lowercase(Locale.US))
            putLong(ParamName.HOURS_SINCE_NOW, timespanInHoursSinceNow)
            // With no device, the model and device_type parameters are left out of the bundle.
            device?.let { device ->
                putString(CoreParam.MODEL, device.model)
                putString(ParamName.DEVICE_TYPE, device.type)
            }
        }
        DataAnalyticsManager.getInstance().logEvent(
            AppAnalyticsCategory.EVENT_LIST,
            EventListEvent.PRESS,
            bundle,
            EventType.INFO,
        )
        // After the remote log, the same PRESS event is built again without parameters and stored
        // through DataAnalyticsPreferences.
        DataAnalyticsPreferences.logEventLocally(
            EventBuilder.getEvent(AppAnalyticsCategory.EVENT_LIST, EventListEvent.PRESS)
        )
    }

    fun logMarkAllEventsAsSeen() {
        // Logged without a parameter bundle and as a FEATURE event, unlike the INFO events above.
        DataAnalyticsManager.getInstance().logEvent(
            category = AppAnalyticsCategory.EVENT_LIST,
            event = EventListEvent.MARK_ALL_AS_SEEN,
            eventType = EventType.FEATURE,
        )
    }
}
