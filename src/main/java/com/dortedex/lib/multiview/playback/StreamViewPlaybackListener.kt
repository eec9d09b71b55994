/*
 * Callbacks a stream view uses to report its playback state with an events snapshot, its player
 * time, and which event lookup changed; the event callbacks default to no-ops.
 */
package com.dortedex.lib.multiview.playback

interface StreamViewPlaybackListener {
    fun onStateChanged(
        reporterName: String,
        newState: StreamViewPlaybackState,
        streamViewPlaybackEvents: StreamViewPlaybackEvents
    )

    fun onVideoPlayerTimeChanged(time: Long, reporterName: String)
    fun onCenterTimeEventChanged(reporterName: String) {}
    fun onNextPlayableEventChanged(reporterName: String) {}
    fun onNextJumpableEventChanged(reporterName: String) {}
    fun onPreviousJumpableEventChanged(reporterName: String) {}
}
