package com.dortedex.lib.multiview.playback

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.log.LogFormat
import com.dortedex.lib.multiview.stream.StreamViewState
import com.dortedex.lib.streaming.StreamRequest
import com.dortedex.lib.streaming.player.VideoPlayerState

internal class StreamViewPlaybackStateMachine(
    private val streamInfoName: String,
    private val streamViewPlaybackListener: StreamViewPlaybackListener?,
    private val streamViewStateMachineListener: StreamViewStateMachineListener,
    videoPlayerState: VideoPlayerState,
    streamViewPlaybackEvents: StreamViewPlaybackEvents,
    streamViewState: StreamViewState
) {
    /**
     * Cleared when the view switches to it and on reset. It can also be set from outside.
     */
    var enqueuedRequest: StreamRequest? = null
    private var ongoingRequest: StreamRequest? = null
    var streamViewPlaybackState: StreamViewPlaybackState = StreamViewPlaybackState.NOT_READY
        private set
    var videoPlayerState = videoPlayerState
        set(value) {
            // Assigned first so the handler reads the new player state.
            field = value
            onVideoPlayerStateChanged()
        }
    var streamViewPlaybackEvents = streamViewPlaybackEvents
        set(value) {
            // Runs before the field is assigned, so the check compares against the previous
            // events. Any listener notified during the check still receives the previous events
            // object.
            checkStreamViewPlaybackEvents(field, value)
            field = value
        }
    var streamViewState = streamViewState
        set(value) {
            // Assigned first so the handler reads the new view state.
            field = value
            onStreamViewStateChanged()
        }

    interface StreamViewStateMachineListener {
        fun onRequestNewEvents()
        fun onRequestStreamStart(streamRequest: StreamRequest)
        fun onSetNewPlaybackStartTime(newStartTime: Long)
    }

    /**
     *  Reset the state machine with the given video player state.
     */
    fun resetStateMachine(videoPlayerState: VideoPlayerState) {
        AxisLog.v("$streamInfoName: State machine resetting")
        // The setter runs onVideoPlayerStateChanged. That can briefly report PLAYING or
        // READY_TO_PLAY before the NOT_READY below overrides it.
        this.videoPlayerState = videoPlayerState
        streamViewPlaybackEvents.resetEvents()
        updateStreamViewPlaybackState(StreamViewPlaybackState.NOT_READY)
        streamViewStateMachineListener.onSetNewPlaybackStartTime(Long.MAX_VALUE)
        // The requests are cleared last, so callbacks fired earlier in the reset still see the old
        // ones.
        enqueuedRequest = null
        ongoingRequest = null
    }

    /**
     *  Called when the end of an event is reached
     */
    fun endOfEventReached(videoPlayerState: VideoPlayerState) {
        AxisLog.d("$streamInfoName: End of event reached")
        // Notifies NOT_READY before the reset. The reset's own NOT_READY is then a no-op, unless
        // the player-state setter changed the state in between.
        updateStreamViewPlaybackState(StreamViewPlaybackState.NOT_READY)
        resetStateMachine(videoPlayerState)
    }

    /**
     * Called when preparations are complete
     */
    fun preparationComplete() {
        AxisLog.d("$streamInfoName: Preparations complete")
        updateStreamViewPlaybackState(StreamViewPlaybackState.READY_TO_PLAY)
    }

    /**
     * Decide what to do with the arriving PlaybackEvents
     * @param streamViewPlaybackEventsOld, the previously stored set of StreamViewPlaybackEvents
     * @param streamViewPlaybackEvents , the new StreamViewPlaybackEvents
     */
    private fun checkStreamViewPlaybackEvents(
        streamViewPlaybackEventsOld: StreamViewPlaybackEvents?,
        streamViewPlaybackEvents: StreamViewPlaybackEvents
    ) {
        // CENTER EVENT
        if (streamViewPlaybackEventsOld?.centerTimeEvent != streamViewPlaybackEvents.centerTimeEvent) {
            when (streamViewPlaybackEvents.centerTimeEvent.getState()) {
                StreamViewPlaybackEvent.PlaybackEventState.HAS_REQUEST -> {
                    // HAS_REQUEST with a null request does nothing here and falls through to the
                    // next-event section.
                    streamViewPlaybackEvents.centerTimeEvent.request?.let { centerRequest ->
                        // We already have an ongoing event, we probably switched internally
                        if (ongoingRequest == centerRequest) {
                            AxisLog.d("$streamInfoName: Checking playback events -> We already have an ongoing event, we probably switched internally, ignore incoming center event")
                            return
                        }
                        // Otherwise, we have a new center time event, set us to NOT_READY and initiate starting of the event
                        AxisLog.d("$streamInfoName: Checking playback events -> We have a new center time event, set us to NOT_READY and initiate starting of the event")
                        loadAndPrepareRequest(centerRequest)
                        // The next-event section is skipped. Any next request arriving in the same
                        // update is not enqueued by this call.
                        return
                    }
                }
                StreamViewPlaybackEvent.PlaybackEventState.NOTHING_TO_PLAY -> {
                    // We already have an ongoing event, we probably switched internally, ignore
                    if (ongoingRequest != null) {
                        AxisLog.d("$streamInfoName: Checking playback events -> We have an ongoing event, we probably switched internally, ignore NOTHING_TO_PLAY")
                        return
                    }
                    enqueuedRequest?.let { request ->
                        // We have an enqueued request but no center event, so the enqueued request becomes our new starting point.
                        AxisLog.d("$streamInfoName: Checking playback events -> We don't have a center time but we have an enqueued, set us to READY_TO_PLAY and it's our new start time: ${LogFormat.millisToString(request.eventStartTimeInMillis)}")
                        streamViewStateMachineListener.onSetNewPlaybackStartTime(request.eventStartTimeInMillis)
                        updateStreamViewPlaybackState(StreamViewPlaybackState.READY_TO_PLAY)
                        // Promotes the enqueued request to the start point without loading it.
                        // Loading happens when the view switches.
                        return
                    }
                    // If the previous next event was NOTHING_TO_PLAY too, there will be no recording to play.
                    when (streamViewPlaybackEventsOld?.nextPlayableEvent?.getState()) {
                        StreamViewPlaybackEvent.PlaybackEventState.NOTHING_TO_PLAY -> {
                            AxisLog.d("$streamInfoName: Checking playback events -> We have nothing to play :( ")
                            updateStreamViewPlaybackState(StreamViewPlaybackState.READY_NOTHING_TO_PLAY)
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }

        // NEXT EVENT
        if (streamViewPlaybackEventsOld?.nextPlayableEvent != streamViewPlaybackEvents.nextPlayableEvent) {
            when (streamViewPlaybackEvents.nextPlayableEvent.getState()) {
                StreamViewPlaybackEvent.PlaybackEventState.HAS_REQUEST -> {
                    streamViewPlaybackEvents.nextPlayableEvent.request?.let { nextRequest ->
                        enqueuedRequest = nextRequest
                        if (ongoingRequest == null) {
                            // If we are center NOTHING_TO_PLAY, and the next has a request, we are READY_TO_PLAY with its start time.
                            if (streamViewPlaybackEventsOld?.centerTimeEvent?.getState() == StreamViewPlaybackEvent.PlaybackEventState.NOTHING_TO_PLAY) {
                                AxisLog.d("$streamInfoName: Checking playback events -> We don't have a center event but we have a next, we are READY_TO_PLAY with its start time: ${LogFormat.millisToString(nextRequest.eventStartTimeInMillis)}")
                                streamViewStateMachineListener.onSetNewPlaybackStartTime(nextRequest.eventStartTimeInMillis)
                                updateStreamViewPlaybackState(StreamViewPlaybackState.READY_TO_PLAY)
                            }
                        }
                    }
                }
                StreamViewPlaybackEvent.PlaybackEventState.NOTHING_TO_PLAY -> {
                    // If we have no ongoing playback, and we are NOTHING_TO_PLAY, the next is NOTHING_TO_PLAY, we have no valid events
                    if (streamViewPlaybackEventsOld?.centerTimeEvent?.getState() == StreamViewPlaybackEvent.PlaybackEventState.NOTHING_TO_PLAY &&
                        ongoingRequest == null
                    ) {
                        AxisLog.d("$streamInfoName: Checking stream view playback events -> We don't have anything ongoing and next, we have nothing to play :( ")
                        updateStreamViewPlaybackState(StreamViewPlaybackState.READY_NOTHING_TO_PLAY)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Called when [videoPlayerState] changed.
     */
    private fun onVideoPlayerStateChanged() {
        when (videoPlayerState) {
            VideoPlayerState.PAUSED -> {
                // If we received a PAUSE event while we are preparing or switching, ignore it.
                if (streamViewState == StreamViewState.PREPARING
                    || streamViewState == StreamViewState.SWITCHING
                ) {
                    return
                }
                AxisLog.d("$streamInfoName: Checking video player state -> We are paused with nothing preparing or switching, set to ready to play.")
                updateStreamViewPlaybackState(StreamViewPlaybackState.READY_TO_PLAY)
            }
            VideoPlayerState.PLAYING -> {
                AxisLog.d("$streamInfoName: Checking video player state -> We are playing.")
                updateStreamViewPlaybackState(StreamViewPlaybackState.PLAYING)
            }
            else -> {
            }
        }
    }

    /**
     * Called when [streamViewState] changed.
     */
    private fun onStreamViewStateChanged() {
        when (streamViewState) {
            StreamViewState.SWITCHING -> {
                enqueuedRequest?.let { switchRequest ->
                    // Time to switch to the enqueued request. Switch and prepare it, and request new events
                    AxisLog.d("$streamInfoName: Checking stream view state -> Time to switch to the enqueued request: ${LogFormat.millisToString(switchRequest.eventStartTimeInMillis)}. Switch and prepare it, and request new events!")
                    // Sets ongoingRequest before the events are reset, so the next center event
                    // with the same request is ignored.
                    loadAndPrepareRequest(switchRequest)
                    enqueuedRequest = null
                    // Events are reset before new ones are requested. The next update is then
                    // compared against the reset set.
                    streamViewPlaybackEvents.resetEvents()
                    streamViewStateMachineListener.onRequestNewEvents()
                }
            }

            StreamViewState.PREPARING -> {
                // Preparing while paused is ignored.
                if (videoPlayerState == VideoPlayerState.PAUSED) {
                    return
                }
                AxisLog.d("$streamInfoName: Checking stream view state -> We are preparing, set to not ready.")
                updateStreamViewPlaybackState(StreamViewPlaybackState.NOT_READY)
            }
            StreamViewState.NO_RECORDING -> {
                // Only applies once the state has left NOT_READY and no request is ongoing or
                // queued.
                if (ongoingRequest == null &&
                    enqueuedRequest == null &&
                    streamViewPlaybackState != StreamViewPlaybackState.NOT_READY
                ) {
                    AxisLog.d("$streamInfoName: Checking stream view state -> We have no recordings to play.")
                    updateStreamViewPlaybackState(StreamViewPlaybackState.READY_NOTHING_TO_PLAY)
                }
            }
            StreamViewState.NO_ACCESS,
            StreamViewState.UNAUTHORIZED,
            StreamViewState.UNSUPPORTED_MEDIA,
            StreamViewState.DISABLED,
            StreamViewState.DISCONNECTED -> {
                AxisLog.d("$streamInfoName: Checking stream view state -> We have no possibility to play, set to nothing to play.")
                updateStreamViewPlaybackState(StreamViewPlaybackState.READY_NOTHING_TO_PLAY)
            }
            StreamViewState.ERROR -> {
                AxisLog.d("$streamInfoName: Checking stream view state -> We have encountered an error, leave us and set us READY_TO_PLAY")
                // An error ends the NOT_READY wait by reporting READY_TO_PLAY rather than nothing
                // to play.
                updateStreamViewPlaybackState(StreamViewPlaybackState.READY_TO_PLAY)
            }
            else -> {
            }
        }
    }

    /**
     * Ask the StreamViewStateMachineListener to start the chosen request,
     * and set the state to be NOT_READY and ongoingRequest to the chosen request.
     * @param playRequest, the StreamRequest to prepare
     */
    private fun loadAndPrepareRequest(playRequest: StreamRequest) {
        // Set the new request and state to NOT_READY
        updateStreamViewPlaybackState(StreamViewPlaybackState.NOT_READY)
        // Set before the listener call, so anything triggered by starting the stream sees this
        // request as ongoing.
        ongoingRequest = playRequest
        // Let the state machine listener request the stream start.
        streamViewStateMachineListener.onRequestStreamStart(playRequest)
    }

    /**
     * Update the StreamView playback state
     * The playback listener is not notified when going from PLAYING to READY_TO_PLAY.
     * @param newState, the new state
     */
    private fun updateStreamViewPlaybackState(newState: StreamViewPlaybackState) {
        AxisLog.d("$streamInfoName: Updating StreamView playback state from ${this@StreamViewPlaybackStateMachine.streamViewPlaybackState} to $newState")
        // Sent before the equality check, so the start time is pushed again even when the state is
        // already READY_NOTHING_TO_PLAY.
        if (newState == StreamViewPlaybackState.READY_NOTHING_TO_PLAY) {
            streamViewStateMachineListener.onSetNewPlaybackStartTime(Long.MAX_VALUE)
        }
        // Same-state updates notify nobody. This makes repeated NOT_READY calls, such as those
        // from endOfEventReached and resetStateMachine, harmless.
        if (this@StreamViewPlaybackStateMachine.streamViewPlaybackState != newState) {
            // PLAYING to READY_TO_PLAY changes the state silently. The listener keeps seeing
            // PLAYING until another transition happens.
            if (this@StreamViewPlaybackStateMachine.streamViewPlaybackState == StreamViewPlaybackState.PLAYING && newState == StreamViewPlaybackState.READY_TO_PLAY) {
                this@StreamViewPlaybackStateMachine.streamViewPlaybackState = newState
                return
            }
            this@StreamViewPlaybackStateMachine.streamViewPlaybackState = newState
            streamViewPlaybackListener?.onStateChanged(
                streamInfoName,
                newState,
                streamViewPlaybackEvents
            )
        }
    }
}
