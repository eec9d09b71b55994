/*
 * Remembers the last checked event and start time so callers can tell whether a new pair repeats
 * them.
 */
package com.dortedex.companion.video.playback.timeline

import com.dortedex.lib.timeline.EventDb

/**
 * Keeps track of whether the current event is the same as the last.
 */
class CurrentEventModel {
    private var lastCheckedEvent: EventDb? = null

    private var lastPlayedStartTime = 0L

    /**
     * True only if the times match and both events are null or equal; before any update, (null, 0)
     * already counts as a repeat.
     */
    fun shouldIgnoreEvent(newEvent: EventDb?, currentCenterTime: Long): Boolean =
        lastPlayedStartTime == currentCenterTime && (lastCheckedEvent == null && newEvent == null || lastCheckedEvent != null && lastCheckedEvent == newEvent)

    fun updateWith(lastCheckedEvent: EventDb?, lastPlayedStartTime: Long) {
        this.lastCheckedEvent = lastCheckedEvent
        this.lastPlayedStartTime = lastPlayedStartTime
    }
}
