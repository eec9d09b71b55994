/*
 * Wraps a FeedEvent with optional locally stored extras and passes the feed event's fields through
 * as read-only getters. Data-class equality compares both the feed event and the extras.
 */
package com.dortedex.companion.events

import com.dortedex.companion.connectapi.eventservice.FeedEvent
import com.dortedex.companion.database.events.FeedEventExtrasData
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.MetadataEvent
import java.util.Date

data class Event(
    val feedEvent: FeedEvent,
    private val extrasData: FeedEventExtrasData? = null
) {
    /**
     * Worked out once at construction. It is false when there are no extras, and true only when
     * the stored seen value is exactly 1.
     */
    val seen = extrasData?.seen == 1

    val eventId: String
        get() = feedEvent.eventId
    val deviceId: String
        get() = feedEvent.deviceId
    val metaData: MetadataEvent?
        get() = feedEvent.metaData
    val timestamp: String
        get() = feedEvent.timestamp
    val videoSourceIndex: Int
        get() = feedEvent.videoSourceIndex
    val type: FeedEvent.EventType
        get() = feedEvent.type
    val date: Date
        get() = feedEvent.date
}
