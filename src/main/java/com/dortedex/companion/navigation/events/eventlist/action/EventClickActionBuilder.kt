package com.dortedex.companion.navigation.events.eventlist.action

import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.eventservice.FeedEvent
import com.dortedex.companion.doorstation.DoorStationModel
import com.dortedex.companion.events.Event

class EventClickActionBuilder {

    /**
     * Builds an appropriate [ClickAction] for the [event] and [device] provided.
     */
    fun build(event: Event, device: CompanionDevice?): ClickAction {
        // Order matters: a null device is rejected first, and IO events are handled before the
        // connection check, so they still work offline.
        return when {
            device == null -> {
                FailedAction(R.string.motion_event_clicked_device_missing)
            }
            event.type == FeedEvent.EventType.IO -> {
                IOAction(device, event)
            }
            !device.isConnected() -> {
                FailedAction(R.string.motion_event_clicked_device_unavailable)
            }
            event.type == FeedEvent.EventType.CALL_MISSED -> {
                // Start playback before the ringing began by subtracting the ringing timeout and a margin
                // from the missed call timestamp.
                val deviceModel = DoorStationModel.from(device.model)
                // If ringingTimeout is 30000 ms, playback starts 32000 ms before the missed-call
                // time.
                val playbackTimestamp = event.date.time - (deviceModel.ringingTimeout + MARGIN_MS)
                PlaybackAction(device, playbackTimestamp)
            }
            else -> {
                PlaybackAction(device, event.date.time)
            }
        }
    }

    companion object {
        /**
         * Extra margin subtracted, together with the ringing timeout, from a missed call event's timestamp
         * when starting playback.
         */
        private const val MARGIN_MS = 2000
    }
}
