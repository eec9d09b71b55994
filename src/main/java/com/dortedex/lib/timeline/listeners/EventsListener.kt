/*
 * Callbacks for event searches. The center-time callback passes a possibly null event, each
 * updated callback passes an EventData holding the searched timebox, and each finished callback
 * passes a single Long search time.
 */
package com.dortedex.lib.timeline.listeners

import com.dortedex.lib.timeline.EventDb
import com.dortedex.lib.timeline.data.EventData

interface EventsListener {
    fun onCenterTimeEventUpdated(eventDb: EventDb?)

    fun onNextPlayableEventSearchFinished(latestSearchTime: Long)

    fun onPreviousJumpableEventSearchFinished(earliestSearchTime: Long)

    fun onNextJumpableEventSearchFinished(latestSearchTime: Long)

    fun onPreviousJumpableEventSearchUpdated(eventData: EventData)

    fun onNextJumpableEventSearchUpdated(eventData: EventData)

    fun onNextPlayableEventSearchUpdated(eventData: EventData)
}
