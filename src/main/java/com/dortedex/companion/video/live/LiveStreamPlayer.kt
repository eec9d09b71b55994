/*
 * Drives live video for one device through a VideoPlayer: it builds stream requests, maps the
 * player's states and errors onto its own State and Error, and picks between the HIGH and LOW
 * stream profiles. A start goes through startStreamAsync, then tryStartStreamAsync, which builds
 * the request inside the scope and hands it to the player on the main dispatcher. The player's
 * listener callbacks then move the state, and player errors re-enter the start path through
 * restartStream. Quality changes and a tunnel switch to P2P use the player's seamless transition
 * instead of a restart. Each state is published both as an ObservableField and as LiveData, and
 * cleanUp must run last because it cancels the scope and detaches the listeners.
 */
package com.dortedex.companion.video.live

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState.Failed
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState.Idle
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState.Starting
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState.Stopping
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState.Transmitting
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.vapixservice.StreamingResources
import com.dortedex.companion.connectapi.vapixservice.StreamingResources.StreamProfileName.HIGH
import com.dortedex.companion.connectapi.vapixservice.StreamingResources.StreamProfileName.LOW
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.p2p.TunnelStatusInfo
import com.dortedex.companion.p2p.TunnelStatusListener
import com.dortedex.companion.user.UserPreferences
import com.dortedex.companion.video.StreamRequestLogBuilder
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.stream.ConnectionInfo
import com.dortedex.lib.multiview.stream.measurement.StreamMeasurement
import com.dortedex.lib.multiview.stream.measurement.StreamMeasurement.MeasureType
import com.dortedex.lib.streaming.StreamRequest
import com.dortedex.lib.streaming.player.VideoPlayer
import com.dortedex.lib.streaming.player.VideoPlayer.ErrorListener
import com.dortedex.lib.streaming.player.VideoPlayer.StateChangedListener
import com.dortedex.lib.streaming.player.VideoPlayer.TransitionListener
import com.dortedex.lib.streaming.player.VideoPlayerError
import com.dortedex.lib.streaming.player.VideoPlayerState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers itself with the player in init and holds the retry count, the current profile and the
 * last known tunnel status as mutable fields shared by the listener callbacks and the coroutines
 * it launches.
 */
class LiveStreamPlayer(
    private val device: CompanionDevice,
    private val videoPlayer: VideoPlayer,
    private val userPreferences: UserPreferences = UserPreferences(CompanionApplication.context),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val p2PManager: P2PManager = P2PManager.getInstance(),
) : TunnelStatusListener {

    enum class Error {
        NOT_SET,
        SETUP_FAILURE,
        UNSUPPORTED_MEDIA,
        ALL_RETRIES_FAILED
    }

    enum class State {
        IDLE,
        STARTING,
        STARTED,
        TRANSITIONING,
        FAILED
    }

    /**
     * Records the profile that was active when playback last reached PLAYING, so the analytics
     * sent at STOPPING report that profile even if the profile has changed since.
     */
    private var qualityForLastPlayingState: StreamingResources.StreamProfileName? = null
    /**
     * Counts start attempts since the last reset and is incremented before each attempt, so the
     * first attempt logs 1.
     */
    private var tryCount = 0

    /**
     * Starts with only the device's mapped port and no status. It is replaced when playback
     * reaches PLAYING or when a P2P tunnel first appears.
     */
    private var savedTunnelStatusInfo: TunnelStatusInfo =
        TunnelStatusInfo(device.mappedPort.toLong())

    private val streamMeasurement by lazy { StreamMeasurement() }
    /**
     * Kept apart from streamMeasurement so that timing a seamless transition does not disturb the
     * loading and play times of the running stream.
     */
    private val seamlessStreamMeasurement by lazy { StreamMeasurement() }

    private val observableStreamState = ObservableField(State.IDLE)
    private val _streamState = MutableLiveData(State.IDLE)
    private val observableStreamProfileName = ObservableField(HIGH)
    private val tryLimit = 3

    val streamState: LiveData<State> = _streamState

    val state: State
        get() = observableStreamState.get()!!

    val streamProfileName: StreamingResources.StreamProfileName
        get() = observableStreamProfileName.get()!!

    val streamType: ConnectionInfo.StreamType
        get() = savedTunnelStatusInfo.streamType

    var streamError: Error = Error.NOT_SET
        private set

    /**
     * Turns the player's state changes into this class's State and times loading and playback, so
     * one stream is measured from STARTING through PLAYING to STOPPING.
     */
    private val playerStateChangedListener = StateChangedListener { state ->
        AxisLog.i("New state: " + state.name)

        when (state) {
            VideoPlayerState.STARTING -> {
                AxisLog.v("Current connection status for device " + device.videoSourceName + " is " +
                    p2PManager.getConfiguration(device.serialNumber)
                )
                setState(State.STARTING)
                streamMeasurement.startMeasure(MeasureType.STREAM_LOADING_TIME)
            }

            VideoPlayerState.PLAYING -> {
                setState(State.STARTED)
                qualityForLastPlayingState =
                    streamProfileName
                streamMeasurement.streamType =
                    p2PManager.streamTypeForDevice(device.serialNumber)
                streamMeasurement.stopMeasure(MeasureType.STREAM_LOADING_TIME)
                streamMeasurement.startMeasure(MeasureType.STREAM_PLAY_TIME)

                savedTunnelStatusInfo = TunnelStatusInfo(
                    device.mappedPort.toLong(),
                    p2PManager.getConfiguration(device.serialNumber)?.status)
            }

            VideoPlayerState.STOPPING -> {
                streamMeasurement.stopMeasure(MeasureType.STREAM_PLAY_TIME)

                // Sends video analytics only when both the loading and the play time were
                // measured, or when the player reports an error, so a stop with no valid timings
                // and no error is not logged.
                if (streamMeasurement.hasValidMeasurements(MeasureType.STREAM_LOADING_TIME,
                        MeasureType.STREAM_PLAY_TIME)
                    || videoPlayer.error != null) {

                    AnalyticsLive.logVideoInfo(
                        tryCount,
                        device,
                        streamMeasurement.collectMeasurements(true, true),
                        streamMeasurement.streamType,
                        videoPlayer.error,
                        qualityForLastPlayingState
                    )
                }
            }

            VideoPlayerState.STOPPED -> {
                // Keeps FAILED in place, because the player still reaches STOPPED after an error
                // has failed the stream, and IDLE would hide the failure.
                if (observableStreamState.get() != State.FAILED) {
                    setState(State.IDLE)
                }
            }

            else -> {
                // Other states are ignored.
            }
        }
    }

    /**
     * Fails at once on unsupported media and retries on any other error. A render timeout while on
     * HIGH first drops the profile to LOW, so the retry asks for the lighter stream.
     */
    private val playerErrorListener = ErrorListener { videoPlayerError ->
        AxisLog.e("VideoPlayer error: " + videoPlayerError.name)
        if (videoPlayerError === VideoPlayerError.UNSUPPORTED_MEDIA) {
            streamError = Error.UNSUPPORTED_MEDIA
            setState(State.FAILED)
        } else {
            if (videoPlayerError === VideoPlayerError.RENDER_TIMEOUT && streamProfileName === HIGH) {
                observableStreamProfileName.set(LOW)
            }
            restartStream()
        }
    }

    private val transitionListener = object : TransitionListener {
        override fun onStreamTransitionStart(streamRequest: StreamRequest) {
            setState(State.TRANSITIONING)
            seamlessStreamMeasurement.startMeasure(MeasureType.STREAM_LOADING_TIME)
        }

        override fun onStreamTransitionEnd(streamRequest: StreamRequest,
                                           playerError: VideoPlayerError?) {
            // Moves to STARTED only if nothing changed the state during the transition, so a state
            // such as FAILED set meanwhile is not overwritten.
            if (observableStreamState.get() == State.TRANSITIONING) {
                setState(State.STARTED)
            }

            val newQuality =
                if (userPreferences.useHighResolution) LOW else HIGH
            // Changes the stored profile only when the transition succeeded, so after a failed
            // switch the profile still names the stream that is playing. Analytics are logged
            // either way.
            if (playerError == null) {
                observableStreamProfileName.set(newQuality)
            }

            AnalyticsLive.logQualityChanged(
                newQuality === HIGH,
                seamlessStreamMeasurement.collectMeasurements(true, true),
                playerError
            )
            AxisLog.d("Stream profile used: " + observableStreamProfileName.get())
        }
    }

    /**
     * The listener objects are held in fields so that cleanUp can remove these exact instances.
     */
    init {
        videoPlayer.addStateChangedListener(playerStateChangedListener)
        videoPlayer.addErrorListener(playerErrorListener)
        videoPlayer.addTransitionListener(transitionListener)
    }

    /**
     * Cancelling the scope stops pending request builds, and any launch on it after this does not
     * run, so the object should not be reused after cleanUp.
     */
    fun cleanUp() {
        scope.cancel()

        videoPlayer.apply {
            removeErrorListener(playerErrorListener)
            removeStateChangedListener(playerStateChangedListener)
            removeTransitionListener(transitionListener)
        }
    }

    fun addStateChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        observableStreamState.addOnPropertyChangedCallback(callback)
    }

    fun removeStateChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        observableStreamState.removeOnPropertyChangedCallback(callback)
    }

    fun addStreamProfileChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        observableStreamProfileName.addOnPropertyChangedCallback(callback)
    }

    fun removeStreamProfileChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        observableStreamProfileName.removeOnPropertyChangedCallback(callback)
    }

    /**
     * Clears the previous error, resets the try count and sets the profile from the user
     * preference before the first attempt.
     */
    fun startStreamAsync() {
        streamError = Error.NOT_SET
        setState(State.STARTING)
        resetManualRetryValues()
        tryStartStreamAsync()
    }

    fun switchQualitySeamlesslyAsync() {
        val newQuality =
            if (userPreferences.useHighResolution) LOW else HIGH

        // Only IDLE and STARTING restart from scratch. STARTED, TRANSITIONING and FAILED ask the
        // player for a seamless switch, and the stored profile then changes in
        // onStreamTransitionEnd.
        if (state != State.STARTING && state != State.IDLE) {
            scope.launch(CoroutineExceptionHandler { _, exception ->
                AxisLog.e("Error occurred due to: $exception")
            }) {
                val streamRequest = createLiveStreamRequest(newQuality)
                if (streamRequest == null) {
                    AxisLog.e("Could not start video stream because a request could not be built.")
                } else {
                    StreamRequestLogBuilder().getLoggableString(streamRequest).run {
                        AxisLog.d(this)
                    }
                    withContext(Dispatchers.Main) {
                        videoPlayer.startSeamlessStreamAsync(streamRequest)
                    }
                }
            }
        } else {
            // Sets the profile directly and resets tryCount by hand instead of calling
            // resetManualRetryValues, which would put the preference-based profile back.
            observableStreamProfileName.set(newQuality)
            tryCount = 0
            streamError = Error.NOT_SET
            setState(State.STARTING)
            tryStartStreamAsync()

            AnalyticsLive.logQualityChanged(newQuality === HIGH)
        }

        AxisLog.d("Attempting to switch stream seamlessly to $newQuality.")
    }

    fun stopStreamAsync() {
        videoPlayer.stopStreamAsync()
    }

    fun isPlaying(): Boolean {
        return videoPlayer.state == VideoPlayerState.PLAYING
    }

    fun updateVideoPlayerAudioState(audioTransmitterState: TransmitState) {
        if (audioTransmitterState is Idle) {
            AxisLog.d("Enabling audio")
            videoPlayer.isAudioOn = true
        } else if (audioTransmitterState is Transmitting) {
            AxisLog.d("Disabling audio")
            videoPlayer.isAudioOn = false
        } else if (audioTransmitterState == Starting
            || audioTransmitterState == Stopping
            || audioTransmitterState is Failed) {

            // Nothing to do for the other states.
        }
    }

    /**
     * The pre-increment in the log line is what advances tryCount. The coroutine's exception
     * handler turns any failure while building or starting the stream into SETUP_FAILURE.
     */
    private fun tryStartStreamAsync() {
        AxisLog.d("Trying to start stream; try count: ${++tryCount}/$tryLimit")

        scope.launch(CoroutineExceptionHandler { _, exception ->
            AxisLog.e("Error occurred due to: $exception")
            streamError = Error.SETUP_FAILURE
            setState(State.FAILED)
        }) {
            val streamRequest = createLiveStreamRequest()
            if (streamRequest == null) {
                AxisLog.e("Could not start a video stream because a request could not be built.")
                streamError = Error.SETUP_FAILURE
                setState(State.FAILED)
            } else {
                StreamRequestLogBuilder().getLoggableString(streamRequest).run {
                    AxisLog.d(this)
                }
                // The request is built on the scope's dispatcher (IO by default), but the player
                // is always called on the main dispatcher.
                withContext(Dispatchers.Main) {
                    videoPlayer.startStreamAsync(streamRequest)
                }
            }
        }
    }

    /**
     * With tryLimit 3, errors after attempts 1, 2 and 3 each start another attempt because
     * tryCount is still at most 3. An error after attempt 4 sets ALL_RETRIES_FAILED, so up to four
     * attempts run in total.
     */
    private fun restartStream() {
        if (tryCount <= tryLimit) {
            tryStartStreamAsync()
        } else {
            streamError = Error.ALL_RETRIES_FAILED
            setState(State.FAILED)
        }
    }

    private fun resetManualRetryValues() {
        tryCount = 0
        observableStreamProfileName.set(
            if (userPreferences.useHighResolution) HIGH else LOW)
    }

    /**
     * The default argument is read when the function is called, so without an argument the request
     * uses whatever profile is current at that moment.
     */
    private suspend fun createLiveStreamRequest(
        streamProfile: StreamingResources.StreamProfileName = streamProfileName
    ) = CompetentLiveStreamRequestBuilder.Item(device.id, device.videoSource).let { request ->
        CompetentLiveStreamRequestBuilder()
            .streamProfileName(streamProfile)
            .dewarpInfo(device.dewarpInfo)
            .build(request)
    }

    /**
     * The ObservableField is set at once on the calling thread. LiveData uses postValue so that
     * coroutines off the main thread can call this, and quick successive posts may reach LiveData
     * observers only as the last value.
     */
    private fun setState(state: State) {
        observableStreamState.set(state)
        _streamState.postValue(state)
    }

    /**
     * Looks only at the entry whose port matches this device's mapped port, and returns when there
     * is none.
     */
    override fun tunnelStatusUpdated(tunnelStatusInfoList: List<TunnelStatusInfo>) {
        val newStatusInfo = tunnelStatusInfoList.firstOrNull { it.port == device.mappedPort.toLong() }
            ?: return

        // Acts only on a change from a non-P2P to a P2P tunnel. The new status is saved in any
        // player state, but a seamless switch starts only while the stream is STARTED.
        if (newStatusInfo.isP2P && !savedTunnelStatusInfo.isP2P) {
            val previousStatusInfo = savedTunnelStatusInfo
            savedTunnelStatusInfo = newStatusInfo

            // Transition to the new stream while playing
            if (observableStreamState.get() == State.STARTED) {
                val previousStreamType = previousStatusInfo.streamType
                val currentStreamType = savedTunnelStatusInfo.streamType
                AxisLog.d("Transitioned from stream type $previousStreamType to $currentStreamType")

                AnalyticsLive.logTransitionToP2P()

                scope.launch(CoroutineExceptionHandler { _, exception ->
                    AxisLog.e("Error occurred due to: $exception")
                }) {
                    // Rebuilds the request with the current profile so the player can move to the
                    // new tunnel without stopping playback. A failure here is only logged and the
                    // state is not changed.
                    val streamRequest = createLiveStreamRequest()
                    if (streamRequest == null) {
                        AxisLog.e("Failed to build a stream request for a tunnel device.")
                    } else {
                        StreamRequestLogBuilder().getLoggableString(streamRequest).run {
                            AxisLog.d(this)
                        }
                        withContext(Dispatchers.Main) {
                            videoPlayer.startSeamlessStreamAsync(streamRequest)
                        }
                    }
                }
            }
        }
    }
}
