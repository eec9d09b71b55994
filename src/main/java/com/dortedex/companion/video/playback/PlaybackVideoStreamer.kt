package com.dortedex.companion.video.playback

import androidx.databinding.Observable
import androidx.databinding.ObservableField

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.video.StreamRequestLogBuilder
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.stream.measurement.StreamMeasurement
import com.dortedex.lib.streaming.StreamRequest
import com.dortedex.lib.streaming.player.VideoPlayer
import com.dortedex.lib.streaming.player.VideoPlayerError
import com.dortedex.lib.streaming.player.VideoPlayerState
import com.dortedex.lib.timeline.EventDb
import com.dortedex.lib.timeline.EventProvider
import com.dortedex.lib.timeline.TimelineView

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PlaybackVideoStreamer @JvmOverloads constructor(
    private val videoPlayer: VideoPlayer,
    private val timeline: TimelineView,
    private val eventProvider: EventProvider,
    private val device: CompanionDevice,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) {
    private var tryCount = 0

    private val playerStateChangedListener = VideoPlayer.StateChangedListener { state ->
        AxisLog.i("New state: ${state.name}")

        when (state) {
            VideoPlayerState.STARTING -> streamState.set(State.STARTING)
            VideoPlayerState.PAUSED -> streamState.set(State.PAUSED)
            VideoPlayerState.PLAYING -> {
                streamMeasurement.run {
                    stopMeasure(StreamMeasurement.MeasureType.STREAM_LOADING_TIME)
                    startMeasure(StreamMeasurement.MeasureType.STREAM_PLAY_TIME)
                    // Stored on the measurement so the STOPPING branch can report it with the play
                    // time.
                    streamType = P2PManager.getInstance().streamTypeForDevice(device.serialNumber)
                    AxisLog.v("Started playing event for device ${device.videoSourceName} using $streamType")
                }
                // Reset try count when stream has started.
                tryCount = 0
                streamState.set(State.STARTED)
            }
            VideoPlayerState.STOPPING -> {
                streamMeasurement.stopMeasure(StreamMeasurement.MeasureType.STREAM_PLAY_TIME)
                val measurements = streamMeasurement.collectMeasurements(true, true)
                val error = videoPlayer.error
                val streamType = streamMeasurement.streamType
                // tryCount is read before any reset, so this records how many attempts the stream
                // took.
                AnalyticsPlayback.logVideoInfo(tryCount, device, measurements, error, streamType)
            }
            VideoPlayerState.STOPPED -> {
                // Keeps FAILED visible to observers, so the stop that follows a failure does not
                // hide it behind IDLE.
                if (streamState.get() != State.FAILED)
                    streamState.set(State.IDLE)
            }
            else -> {}
        }
    }

    private val playerErrorListener = VideoPlayer.ErrorListener { error ->
        AxisLog.e("VideoPlayer error: ${error.name}")
        when (error) {
            VideoPlayerError.UNSUPPORTED_MEDIA -> {
                streamError = Error.UNSUPPORTED_MEDIA
                streamState.set(State.FAILED)
            }
            else -> {
                // The restart uses the provider's current event, which may differ from the event
                // passed to playEventAsync.
                val playbackEvent = eventProvider.currentEvent
                if (playbackEvent == null) {
                    AxisLog.e("Event was unexpectedly null, aborting restart")
                    streamError = Error.ALL_RETRIES_FAILED
                    streamState.set(State.FAILED)
                    return@ErrorListener
                }

                scope.launch(CoroutineExceptionHandler { _, exception ->
                    AxisLog.e("Error occurred due to: $exception")
                }) {
                    // A restart passes a null targetTime, so it resumes from the timeline center
                    // time rather than the time first asked for.
                    restartStream(playbackEvent)
                }
            }
        }
    }

    private val streamMeasurement: StreamMeasurement by lazy { StreamMeasurement() }
    private val tryLimit = 3

    /**
     * The state of the streamer
     */
    private var streamState = ObservableField(State.IDLE)

    /**
     * The error of the streamer, only contains a value if corresponding [State] is [State.FAILED]
     */
    var streamError: Error = Error.NOT_SET
        private set

    init {
        videoPlayer.addStateChangedListener(playerStateChangedListener)
        videoPlayer.addErrorListener(playerErrorListener)
    }

    /**
     * Get the state of the streamer
     */
    fun getState(): State = streamState.get()!!

    /**
     * Clean up scope and remove listeners.
     */
    fun cleanUp() {
        // A cancelled scope cannot run new jobs, so this streamer cannot be used again after
        // cleanUp.
        scope.cancel() // Cancel all jobs that may still be running in our scope.
        videoPlayer.removeErrorListener(playerErrorListener)
        videoPlayer.removeStateChangedListener(playerStateChangedListener)
    }

    fun addStateChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        streamState.addOnPropertyChangedCallback(callback)
    }

    fun removeStateChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        streamState.removeOnPropertyChangedCallback(callback)
    }


    /**
     * Start to play the provided event.
     * @param targetTime Time to seek to in event.
     * @param event the event to start
     * @param sneakStart passed on when building the stream request for the event.
     */
    fun playEventAsync(targetTime: Long, event: EventDb, sneakStart: Boolean = false) {
        // A new event gets a fresh retry budget and clears any earlier error before observers see
        // STARTING.
        tryCount = 0
        streamError = Error.NOT_SET
        streamState.set(State.STARTING)

        // Exceptions in the launched job are only logged, so a failed start does not crash the
        // scope.
        scope.launch(CoroutineExceptionHandler { _, exception ->
            AxisLog.e("Error occurred due to: $exception")
        }) {
            if (tryStartStreamAsync(event, targetTime, sneakStart) == null) {
                streamError = Error.ALL_RETRIES_FAILED
                streamState.set(State.FAILED)
            }
        }
    }

    /**
     * Try to start the provided event.
     * It's possible to provide a targetTime, or the method will attempt to retrieve targetTime from the timeline
     * @param event the event to start
     * @param targetTime optional parameter to provide a target timeline time to start from
     * @param sneakStart passed on when building the stream request for the event.
     */
    suspend fun tryStartStreamAsync(event: EventDb, targetTime: Long?, sneakStart: Boolean = false): StreamRequest? {
        AxisLog.d("Trying to start stream; try count: ${++tryCount}/${tryLimit}")

        // An explicit targetTime wins. Otherwise the time is derived from the timeline. Null means
        // the center time is past the event's end, and no stream is started.
        val validatedTargetTime: Long = targetTime ?: getTargetTime(event) ?: run {
            // If validatedTargetTime == null we couldn't get a start time -> abort playback
            AxisLog.e("Could not retrieve a valid start time for event:${event.id}, aborting retry of stream.")
            DataAnalyticsManager.getInstance().logNonFatalError(Exception("Playback targetTime was null. Orig starttime: ${event.originalStartTimeMillis}, " +
                    "timeline center time: ${timeline.centerTime}, " +
                    "event starttime: ${event.startTimeMillis}, " +
                    "event endtime: ${event.endTimeMillis}"))
            return null
        }

        // In case target time turns out to be negative
        val safeTargetTime = if (validatedTargetTime < 0) {
            AxisLog.e("Playback targetTime was negative. Target time: $validatedTargetTime, orig starttime: ${event.originalStartTimeMillis}, " +
                    "timeline center time: ${timeline.centerTime}, " +
                    "event starttime: ${event.startTimeMillis}, " +
                    "event endtime: ${event.endTimeMillis}")
            DataAnalyticsManager.getInstance().logNonFatalError(Exception("Playback targetTime was negative. Target time: $validatedTargetTime, orig starttime: ${event.originalStartTimeMillis}, " +
                    "timeline center time: ${timeline.centerTime}, " +
                    "event starttime: ${event.startTimeMillis}, " +
                    "event endtime: ${event.endTimeMillis}"))
            0L
        } else {
            validatedTargetTime
        }

        return try {
            val request = EventRequest(device, event.id, event, safeTargetTime).buildStreamRequest(sneakStart)
            if (request != null) {
                AxisLog.d(StreamRequestLogBuilder().getLoggableString(request))
                streamMeasurement.startMeasure(StreamMeasurement.MeasureType.STREAM_LOADING_TIME)
                videoPlayer.startStreamAsync(request)
                request
            } else null
        } catch (ex: UninitializedPropertyAccessException) {
            AxisLog.e("Unable to build event StreamRequest", ex)
            null
        }
    }

    /**
     * Try to restart stream, or mark the stream as failed if the retry limit is reached.
     */
    private suspend fun restartStream(playbackEvent: EventDb) {
        // tryCount is already counted for the failed attempt. With tryLimit 3 that allows the
        // first start plus two restarts; the error after the third start sets FAILED.
        if (tryCount < tryLimit) {
            tryStartStreamAsync(playbackEvent, null)
        }
        else {
            streamError = Error.ALL_RETRIES_FAILED
            streamState.set(State.FAILED)
        }
    }

    // Find the correct start time for orig time using the timeline center time
    private fun getTargetTime(event: EventDb): Long? {
        return when {
            timeline.centerTime >= event.endTimeMillis -> null
            timeline.centerTime >= event.startTimeMillis -> timeline.centerTime - event.originalStartTimeMillis
            else -> event.startTimeMillis - event.originalStartTimeMillis
        }
    }

    enum class State {
        IDLE,
        STARTING,
        PAUSED,
        STARTED,
        FAILED
    }

    enum class Error {
        NOT_SET,
        UNSUPPORTED_MEDIA,
        ALL_RETRIES_FAILED
    }
}
