/*
 * Handles a tap on an event row. It logs the press to analytics and debug output, builds a click
 * action for the event and device, and runs it with the given context. The event is marked as seen
 * only when the action reports success.
 */
package com.dortedex.companion.navigation.events.eventlist

import android.content.Context
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.events.Event
import com.dortedex.companion.navigation.events.AnalyticsEventList
import com.dortedex.companion.navigation.events.eventlist.action.EventClickActionBuilder
import com.dortedex.lib.log.AxisLog

class EventListItemClickHandler(
    private val eventSeenSetter: EventSeenSetter,
    private val actionBuilder: EventClickActionBuilder = EventClickActionBuilder()
) {

    fun eventClicked(event: Event, device: CompanionDevice?, context: Context) {
        AnalyticsEventList.logUserPressedEvent(event.type, event.date.time, device)
        AxisLog.d("Event item of type ${event.type} clicked")
        // A false result from execute leaves the event unread.
        if (actionBuilder.build(event, device).execute(context)) {
            eventSeenSetter.markEventAsSeen(event)
        }
    }
}
