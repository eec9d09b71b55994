/*
 * Callback contract through which a stream view reports whether a stream request succeeded, and
 * tells when its playback events change.
 */
package com.dortedex.lib.multiview.stream

import com.dortedex.lib.multiview.playback.StreamViewPlaybackEvents
import com.dortedex.lib.streaming.StreamRequest

interface StreamRequestListener {

    fun onStreamRequestSuccess(streamRequest: StreamRequest)
    fun onStreamRequestError(streamRequestStatus: StreamRequestStatus)
    /**
     * All four event callbacks take the same payload type, so which callback fires tells the
     * listener which event changed.
     */
    fun onStreamViewPreviousJumpableEventChanged(eventData: StreamViewPlaybackEvents)
    fun onStreamViewNextJumpableEventChanged(eventData: StreamViewPlaybackEvents)
    fun onStreamViewNextPlayableEventChanged(eventData: StreamViewPlaybackEvents)
    fun onStreamViewCenterTimeEventChanged(eventData: StreamViewPlaybackEvents)
}
