/*
 * Holds one stream view's four playback event lookups (center time, next playable, next and
 * previous jumpable) plus a searched time range, tagged with streamInfoName. Events are reset in
 * place, snapshotted with deepCopy and counted as done once no lookup is still searching.
 */
package com.dortedex.lib.multiview.playback

import com.dortedex.lib.multiview.playback.StreamViewPlaybackEvent.PlaybackEventState.SEARCHING

data class StreamViewPlaybackEvents(
    var centerTimeEvent: StreamViewPlaybackEvent = StreamViewPlaybackEvent(),
    var nextPlayableEvent: StreamViewPlaybackEvent = StreamViewPlaybackEvent(),
    var nextJumpableEvent: StreamViewPlaybackEvent = StreamViewPlaybackEvent(),
    var previousJumpableEvent: StreamViewPlaybackEvent = StreamViewPlaybackEvent(),
    var earliestSearchTime: Long = Long.MAX_VALUE,
    var latestSearchTime: Long = 0,
    val streamInfoName: String = ""
) {
    fun resetEvents() {
        centerTimeEvent.reset()
        nextPlayableEvent.reset()
        nextJumpableEvent.reset()
        previousJumpableEvent.reset()

        // Restores the same sentinel values the constructor uses as defaults.
        earliestSearchTime = Long.MAX_VALUE
        latestSearchTime = 0
    }

    /**
     * Copies each event instead of sharing references as a plain copy() would, so later reset()
     * calls on this instance don't alter the snapshot.
     */
    fun deepCopy() = StreamViewPlaybackEvents(
        centerTimeEvent.copy(),
        nextPlayableEvent.copy(),
        nextJumpableEvent.copy(),
        previousJumpableEvent.copy(),
        earliestSearchTime,
        latestSearchTime,
        streamInfoName
    )

    /**
     * True once none of the four events is SEARCHING; the search time bounds play no part.
     */
    fun isCompleted(): Boolean {
        return centerTimeEvent.state != SEARCHING &&
                nextPlayableEvent.state != SEARCHING &&
                nextJumpableEvent.state != SEARCHING &&
                previousJumpableEvent.state != SEARCHING
    }
}
