/*
 * Shows one camera source in a RelativeLayout cell as a live stream, recorded playback or
 * snapshot, drives a VideoPlayer, and turns callbacks from the resource, the player and the
 * playback state machine into one StreamViewState. configure() binds a StreamViewResource and, for
 * playback, creates a StreamViewPlaybackStateMachine; activate() and start() ask the resource for
 * a stream request, and its success starts the player. Player state callbacks then move the view
 * state, and failures go through retry(). Every state change passes through updateState(), which
 * mirrors the state into the state machine and debug overlay and schedules a delayed UI refresh on
 * the main looper. configure() hands the playback listener stored by init() to the state machine,
 * so init() is expected to run first.
 */
package com.dortedex.lib.multiview.stream

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.log.LogFormat
import com.dortedex.lib.multiview.R
import com.dortedex.lib.multiview.analytics.AnalyticsVideoStreamCounter
import com.dortedex.lib.multiview.analytics.MultiviewAnalyticsManager
import com.dortedex.lib.multiview.playback.StreamViewPlaybackEvents
import com.dortedex.lib.multiview.playback.StreamViewPlaybackListener
import com.dortedex.lib.multiview.playback.StreamViewPlaybackState
import com.dortedex.lib.multiview.playback.StreamViewPlaybackStateMachine
import com.dortedex.lib.multiview.stream.StreamViewState.*
import com.dortedex.lib.multiview.stream.StreamViewStreamType.LIVE
import com.dortedex.lib.multiview.stream.StreamViewStreamType.NONE
import com.dortedex.lib.multiview.stream.StreamViewStreamType.PLAYBACK
import com.dortedex.lib.multiview.stream.measurement.StreamMeasurement
import com.dortedex.lib.streaming.StreamRequest
import com.dortedex.lib.streaming.player.VideoPlayer
import com.dortedex.lib.streaming.player.VideoPlayerError
import com.dortedex.lib.streaming.player.VideoPlayerState
import com.dortedex.lib.streaming.ui.VideoView
import com.dortedex.lib.ui.DrawableModificationHelper

/**
 * The view implements every listener itself, so the resource, snapshot requests, the player, the
 * retry bar and the state machine all report back to this one object.
 */
class StreamView : RelativeLayout, StreamRequestListener, SnapshotRequestListener,
    VideoPlayer.StateChangedListener, VideoPlayer.ErrorListener, RetryProgressBar.RetryListener,
    VideoPlayer.TimeChangedListener, StreamViewPlaybackStateMachine.StreamViewStateMachineListener {
    /**
     * Millisecond position where playback last was or should start. Long.MAX_VALUE means no
     * position is known; retry() and the end-of-stream path reset it to that value. It is compared
     * with the master time and with the center event start.
     */
    var playbackStartTime = Long.MAX_VALUE
        private set

    /**
     * Each child view is looked up on first access, so the layout must already hold these ids by
     * then. A missing id behind a non-null type fails at that first access.
     */
    internal val videoView: VideoView by lazy { findViewById(R.id.video) }
    private val progress: ProgressBar by lazy { findViewById(R.id.progress_bar) }
    private val retryProgressBar: RetryProgressBar by lazy { findViewById(R.id.retry_progress_bar)  }
    private val nameView: TextView by lazy { findViewById(R.id.name) }
    private val additionalInfoRoot: RelativeLayout by lazy { findViewById(R.id.additionalInfo) }
    /**
     * snapshot and scrubView are nullable, so a layout may leave them out; every use goes through
     * a safe call.
     */
    private val snapshot: ImageView? by lazy { findViewById(R.id.snapshot) }
    private val scrubView: ImageView? by lazy { findViewById(R.id.scrubView) }
    private val statusLayout: RelativeLayout by lazy { findViewById(R.id.status_layout) }
    private val statusIcon: ImageView by lazy { findViewById(R.id.status_icon) }
    private val statusText: TextView by lazy { findViewById(R.id.status_text)  }
    private val infoText: TextView by lazy { findViewById(R.id.info_text) }
    private val countdownText: TextView by lazy { findViewById(R.id.retry_progress_counter_text) }
    private val liveStreamIndicator: ImageView by lazy { findViewById(R.id.live_stream_indicator) }
    private val liveLoadingIndicator: ImageView by lazy { findViewById(R.id.live_loading_indicator) }

    /**
     * Created on first use and bound to videoView; init() registers this view as its state, error
     * and time listener.
     */
    private val videoPlayer: VideoPlayer by lazy { VideoPlayer(videoView) }
    /**
     * Counts successful stream starts and retry attempts. Retries are counted when a RETRYING UI
     * refresh runs, and STOPPING passes the count to analytics.
     */
    val videoStreamCountAnalytics = AnalyticsVideoStreamCounter()
    /**
     * Used only for the debounced UI refresh. Retries use the view's own postDelayed and
     * removeCallbacks instead.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var streamViewResource: StreamViewResource? = null
    private var streamViewPlaybackListener: StreamViewPlaybackListener? = null
    private var streamViewColors: StreamViewColors? = null
    /**
     * Only updateState() writes this field, so the state machine and debug overlay always see the
     * same value as the view.
     */
    private var state: StreamViewState = PENDING
    private var connectionInfo: ConnectionInfo? = null
    private var streamViewPlaybackStateMachine: StreamViewPlaybackStateMachine? = null
    private var streamMeasurement: StreamMeasurement? = null
    /**
     * Connection type captured when playback reaches PLAYING, used once by the STOPPING analytics
     * and then cleared.
     */
    private var streamTypePlaying: ConnectionInfo.StreamType? = null
    /**
     * Last master time from updatePlaybackMasterTime(); resetState() sets it back to 0.
     */
    private var time = 0L
    /**
     * Quick retries used since the last resetState(), capped at MAX_QUICK_RETRIES in retry().
     */
    private var quickRetries = 0
    /**
     * Master time of the last "time to play" debug log, used to throttle it.
     */
    private var lastTimeChecked = 0L
    private var useQuickRetry = false
    private var showStreamIndicator = false
    /**
     * Countdown length in milliseconds handed to the retry progress bar each time RETRYING is
     * drawn.
     */
    private var retryTimeMillis = DEFAULT_RETRY_TIME_IN_MILLIS
    private var debugOverlay: StreamViewDebugOverlay? = null

    private var additionalInfoHandler: AdditionalInfoHandler? = null

    /**
     * True while a UI refresh is queued, so later state changes do not queue another one.
     */
    private var isUiUpdatePending = false

    /**
     * The additional info handler calls this when its content changes, and the views under
     * additionalInfoRoot are rebuilt from scratch.
     */
    private val additionalInfoUpdateListener = object : AdditionalInfoHandler.UpdateListener {
        override fun onUpdate() {
            updateAdditionalInfo()
        }
    }

    /**
     * The flag is cleared first so that changes made during or after this refresh can queue a new
     * one. The state is read when the runnable runs, so only the latest of several quick changes
     * is drawn.
     */
    private val updateVisibilityRunnable = Runnable {
        isUiUpdatePending = false
        updateUIState(state)
    }

    /**
     * Posted by retry() with a short delay, and takes the same path as a retry triggered by the
     * retry bar's timer.
     */
    private val quickRetryRunnable = Runnable {
        AxisLog.v("Quick retry #${quickRetries}")
        onTimeToRetry()
    }

    /**
     * Used as a log prefix and as the name passed to listeners and analytics; UNKNOWN_NAME is used
     * when no resource is bound.
     */
    val streamInfoName: String
        get() = streamViewResource?.viewItemInfo?.name ?: UNKNOWN_NAME

    /**
     * Null when no resource is bound or no ConnectionInfo has been set; otherwise ConnectionInfo
     * decides it from the item info.
     */
    private val streamType: ConnectionInfo.StreamType?
        get() {
            val streamViewResource = this.streamViewResource ?: return null
            return connectionInfo?.getStreamType(streamViewResource.viewItemInfo)
        }

    /**
     * Standard View constructors; all setup happens later in init() and configure().
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Called by the state machine. If the new start lies after the current master time, nothing is
     * recorded for this moment yet: with time 10_000 and a new start of 12_000 the view shows
     * NO_RECORDING, and updatePlaybackMasterTime() resumes once time reaches the player position.
     * The scrubbing placeholder is left as it is.
     */
    override fun onSetNewPlaybackStartTime(newStartTime: Long) {
        playbackStartTime = newStartTime
        if (state != SCRUBBING_PLACEHOLDER && playbackStartTime > time) {
            updateState(NO_RECORDING)
        }
    }

    /**
     * The reply arrives through this view's StreamRequestListener callbacks.
     */
    override fun onRequestNewEvents() {
        streamViewResource?.getStreamRequest(this)
    }

    /**
     * The player is started only while a start is expected (STARTING) or while a snapshot is
     * shown. A reply that arrives after, say, deactivate() set PENDING does not start playback.
     */
    override fun onStreamRequestSuccess(streamRequest: StreamRequest) {
        if (state == STARTING || state == SNAPSHOT_IMAGE) {
            AxisLog.v("Start video player async: $streamInfoName")
            videoPlayer.startStreamAsync(streamRequest)
        }
    }

    /**
     * PREPARING is set before the start, so the player's later PAUSED and timestamp callbacks are
     * read as preparation and not as a user pause.
     */
    override fun onRequestStreamStart(streamRequest: StreamRequest) {
        updateState(PREPARING)
        AxisLog.d("$streamInfoName: Starting stream at: ${LogFormat.millisToString(streamRequest.eventStartTimeInMillis)}")
        videoPlayer.startStreamAsync(streamRequest)
    }

    /**
     * Each of these four callbacks stores the new event set in the state machine before telling
     * the listener, so a listener that reads getStreamViewPlaybackEvents() sees the new set.
     */
    override fun onStreamViewCenterTimeEventChanged(streamViewPlaybackEvents: StreamViewPlaybackEvents) {
        streamViewPlaybackStateMachine?.streamViewPlaybackEvents = streamViewPlaybackEvents
        streamViewPlaybackListener?.onCenterTimeEventChanged(streamInfoName)
    }


    override fun onStreamViewNextPlayableEventChanged(streamViewPlaybackEvents: StreamViewPlaybackEvents) {
        streamViewPlaybackStateMachine?.streamViewPlaybackEvents = streamViewPlaybackEvents
        streamViewPlaybackListener?.onNextPlayableEventChanged(streamInfoName)
    }

    override fun onStreamViewNextJumpableEventChanged(streamViewPlaybackEvents: StreamViewPlaybackEvents) {
        streamViewPlaybackStateMachine?.streamViewPlaybackEvents = streamViewPlaybackEvents
        streamViewPlaybackListener?.onNextJumpableEventChanged(streamInfoName)
    }

    override fun onStreamViewPreviousJumpableEventChanged(streamViewPlaybackEvents: StreamViewPlaybackEvents) {
        streamViewPlaybackStateMachine?.streamViewPlaybackEvents = streamViewPlaybackEvents
        streamViewPlaybackListener?.onPreviousJumpableEventChanged(streamInfoName)
    }

    /**
     * UNSUPPORTED_QUALITY shares the UNSUPPORTED_MEDIA state, and only FAILED leads to a retry.
     * Statuses not listed leave the state unchanged.
     */
    override fun onStreamRequestError(streamRequestStatus: StreamRequestStatus) {
        when (streamRequestStatus) {
            StreamRequestStatus.DISCONNECTED -> updateState(DISCONNECTED)
            StreamRequestStatus.DISABLED -> updateState(DISABLED)
            StreamRequestStatus.UNAUTHORIZED -> updateState(UNAUTHORIZED)
            StreamRequestStatus.PENDING -> updateState(PENDING)
            StreamRequestStatus.UNSUPPORTED_MEDIA -> updateState(UNSUPPORTED_MEDIA)
            StreamRequestStatus.UNSUPPORTED_QUALITY -> updateState(UNSUPPORTED_MEDIA)
            StreamRequestStatus.NO_RECORDING -> {
                AxisLog.d("$streamInfoName: We currently don't have anything to play")
                updateState(NO_RECORDING)
            }
            StreamRequestStatus.ERROR -> updateState(ERROR)
            StreamRequestStatus.NO_STREAM_ACCESS -> updateState(NO_ACCESS)
            StreamRequestStatus.FAILED -> retry()
            else -> {
                //Not handled.
            }
        }
    }

    /**
     * When live or playback is already PLAYING, the snapshot must not replace the video. Otherwise
     * SNAPSHOT_IMAGE shows the snapshot with the progress spinner.
     */
    override fun onSnapshotRequestSuccess() {
        if (hasStreamSupport() && state == PLAYING) {
            return // No need to update ui
        }

        updateState(SNAPSHOT_IMAGE)
    }

    /**
     * Views that can stream take their error state from the stream path, so snapshot errors only
     * change the state of snapshot-only views.
     */
    override fun onSnapshotRequestError(snapshotRequestError: SnapshotRequestError) {
        if (hasStreamSupport()) {
            return
        }

        when (snapshotRequestError) {
            SnapshotRequestError.DISCONNECTED -> updateState(DISCONNECTED)
            SnapshotRequestError.UNAUTHORIZED -> updateState(UNAUTHORIZED)
            else -> {
                //Not handled.
            }
        }
    }

    /**
     * The central reaction to player state; it drives measurement, analytics, retries and playback
     * bookkeeping.
     */
    override fun onStateChanged(newState: VideoPlayerState) {
        // Forwarded before any view state change below, so the state machine already knows the
        // player state when updateState() mirrors the view state into it.
        streamViewPlaybackStateMachine?.videoPlayerState = newState

        when (newState) {
            VideoPlayerState.PLAYING -> {
                updateState(PLAYING)
                colorStream(streamType)

                // streamMeasurement exists only for non-playback views, so this block and the
                // STOPPING block do nothing for playback. The loading time, measured from
                // startStream(), is added to the rolling average under this view's name.
                streamMeasurement?.apply {
                    stopMeasure(StreamMeasurement.MeasureType.STREAM_LOADING_TIME)
                    startMeasure(StreamMeasurement.MeasureType.STREAM_PLAY_TIME)
                    RollingAverage.add(getDurationMillis(StreamMeasurement.MeasureType.STREAM_LOADING_TIME), streamInfoName)
                    streamTypePlaying = this@StreamView.streamType
                }
                videoStreamCountAnalytics.increaseSuccessfulStreamStarts()
            }
            // Analytics are logged when both measurements are valid or the player reports an
            // error. Retry attempts are reset only after a valid measurement, so failed starts
            // keep adding up until one stream both loads and plays.
            VideoPlayerState.STOPPING -> {
                streamMeasurement?.apply {
                    stopMeasure(StreamMeasurement.MeasureType.STREAM_PLAY_TIME)

                    val validMeasurements =
                        hasValidMeasurements(
                            StreamMeasurement.MeasureType.STREAM_LOADING_TIME,
                            StreamMeasurement.MeasureType.STREAM_PLAY_TIME
                        )

                    // Inside apply, this refers to the StreamMeasurement and it to the resource.
                    streamViewResource?.let {

                        if (validMeasurements || videoPlayer.error != null) {
                            // The type captured at PLAYING is preferred and then cleared; without
                            // it, the current connection type of the view is used.
                            streamTypePlaying?.let { streamType ->
                                setStreamType(streamType)
                                streamTypePlaying = null
                            } ?: setStreamType(this@StreamView.streamType)

                            // this.streamType here is the measurement's own property, not the
                            // view's getter.
                            MultiviewAnalyticsManager.INSTANCE.getMultiviewAnalytics().logVideoInfo(
                                it.viewItemInfo,
                                collectMeasurements(true, true),
                                videoPlayer.error,
                                this.streamType,
                                videoStreamCountAnalytics.currentStreamStartRetryAttempts
                            )
                            if (validMeasurements) {
                                videoStreamCountAnalytics.resetCurrentStreamStartRetryAttempts()
                            }
                        }
                    } ?: run { AxisLog.w("Could not log to analytics, streamViewResource was null.") }
                }
            }
            // The reason the stream stopped decides what follows.
            VideoPlayerState.STOPPED -> {
                when (videoPlayer.streamStopReason) {
                    // For playback, reaching the end means the clip is done: the state machine is
                    // told, the position is forgotten and a new request is made. A live stream
                    // that ends is treated as a failure.
                    VideoPlayer.StreamStopReason.END_REACHED -> {
                        if (hasStreamType(PLAYBACK)) {
                            AxisLog.d("$streamInfoName: End of stream reached, try and request a new stream")
                            updateState(PENDING)
                            streamViewPlaybackStateMachine?.endOfEventReached(videoPlayer.state)
                            playbackStartTime = Long.MAX_VALUE
                            streamViewResource?.getStreamRequest(this)
                        } else if (hasStreamType(LIVE)) {
                            retry()
                        }
                    }
                    // Error stops lead to a retry only for live; other types rely on the error
                    // callback.
                    VideoPlayer.StreamStopReason.ERROR -> {
                        if (hasStreamType(LIVE)) {
                            retry()
                        }
                    }
                    else -> {} // Not handled stop reason
                }
            }
            // Only playback reacts to pauses, and a pause during PREPARING or SWITCHING belongs to
            // that step, not to the user.
            VideoPlayerState.PAUSED -> {
                if (hasStreamType(PLAYBACK)) {
                    // Preparation is completed by the first timestamp in
                    // onPresentationTimestampChanged(), which itself moves to PAUSED.
                    if (state == PREPARING) {
                        AxisLog.d("$streamInfoName: Stream is preparing, do not change state to pause yet.")
                        return
                    }

                    // The pause that ends a switch moves the view back to PREPARING, so the next
                    // timestamp completes the preparation.
                    if (state == SWITCHING) {
                        AxisLog.d("$streamInfoName: Stream switch has completed, wait for preparation to complete.")
                        updateState(PREPARING)
                        return
                    }

                    // A real pause: the player position becomes the resume point that
                    // updatePlaybackMasterTime() waits for.
                    playbackStartTime = videoPlayer.currentTimestampMillis
                    updateState(PAUSED)
                    AxisLog.d("$streamInfoName: Someone has requested us to pause at: ${LogFormat.millisToString(time)}. We will be ready to resume at ${LogFormat.millisToString(videoPlayer.currentTimestampMillis)}")
                }
            }
            else -> {} // Not handled
        }
    }

    /**
     * A handled error (a live restart) skips the generic retry.
     */
    override fun onError(error: VideoPlayerError) {
        if (handleError(error)) {
            return
        }

        AxisLog.e("VideoPlayer error: $error $streamInfoName")
        retry()
    }

    /**
     * Reached from the retry bar's timer and from quickRetryRunnable. Playback asks the resource
     * again and lets the state machine pick the clip; other types restart, and startStream()
     * ignores the call while STARTING or PLAYING.
     */
    override fun onTimeToRetry() {
        if (hasStreamType(PLAYBACK)) {
            streamViewResource?.getStreamRequest(this)
        } else {
            startStream()
        }
    }

    /**
     * Positions are read from videoPlayer.currentTimestampMillis in milliseconds, not from the
     * parameter. During SWITCHING nothing is recorded, since the timestamps still belong to the
     * old clip.
     */
    override fun onPresentationTimestampChanged(microSeconds: Long) {
         if (hasStreamType(PLAYBACK) && state != SWITCHING) {
            // Always update playback timestamp to keep track of where we left off
            playbackStartTime = videoPlayer.currentTimestampMillis

            // The first timestamp while PREPARING marks the clip as ready. PAUSED is set before
            // preparationComplete(), so the state machine already holds the new view state when it
            // is notified.
            if (state == PREPARING) {
                AxisLog.d("$streamInfoName: Stream playback preparation is about to complete")
                updateState(PAUSED)
                streamViewPlaybackStateMachine?.preparationComplete()
            } else if (videoPlayer.state == VideoPlayerState.PLAYING) {
                 streamViewPlaybackListener?.onVideoPlayerTimeChanged(videoPlayer.currentTimestampMillis, streamInfoName)

                // Check if the center event should be treated as previous
                 if (setCenterAsPreviousIfNeeded()) {
                     streamViewPlaybackListener?.onPreviousJumpableEventChanged(streamInfoName)
                 }
            }
        }
    }

    /**
     * Alpha is used instead of visibility, so the status text keeps its place in the layout while
     * hidden.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Do not show status text while it is overlapping with the name
        statusText.alpha = if (doViewsIntersect(nameView, statusText)) {
            0f
        } else {
            1f
        }
    }

    /**
     * Stores the colours and listener, wires player and retry bar listeners, and tints the static
     * views. transparentBackground only affects the background of the view itself; the status
     * layout keeps the cell colour.
     */
    fun init(
        streamViewColors: StreamViewColors,
        isAudioOn: Boolean = false,
        streamViewPlaybackListener: StreamViewPlaybackListener? = null,
        showStreamIndicator : Boolean = false,
        transparentBackground: Boolean = false
    ) {
        this.streamViewPlaybackListener = streamViewPlaybackListener
        this.streamViewColors = streamViewColors
        this.showStreamIndicator = showStreamIndicator

        // The retry bar calls onTimeToRetry() when its countdown ends.
        retryProgressBar.setRetryListener(this)
        videoPlayer.addStateChangedListener(this)
        videoPlayer.addErrorListener(this)
        videoPlayer.setAudioOn(isAudioOn)
        videoPlayer.addTimeChangedListener(this)

        nameView.setTextColor(streamViewColors.itemNameTextColor)
        nameView.setShadowLayer(
            nameView.shadowRadius,
            nameView.shadowDx,
            nameView.shadowDy,
            streamViewColors.itemNameTextShadowColor
        )

        DrawableCompat.setTint(
            statusIcon.drawable,
            streamViewColors.itemErrorTextColor
        )

        statusText.setTextColor(streamViewColors.itemErrorTextColor)

        // The spinner drawable is recoloured in place with SRC_IN, so its shape keeps its alpha
        // and takes the progress colour.
        val indeterminateDrawable = progress.indeterminateDrawable
        DrawableModificationHelper.setColorFilter(indeterminateDrawable, streamViewColors.itemProgressColor, DrawableModificationHelper.ColorMode.SRC_IN)

        retryProgressBar.setColors(streamViewColors.itemProgressColor, streamViewColors.itemErrorTextColor)
        countdownText.setTextColor(streamViewColors.itemErrorTextColor)

        statusLayout.setBackgroundColor(streamViewColors.itemBackgroundColor)
        // A floating view (picture in picture) shows what lies under it instead of the cell colour.
        setBackgroundColor(if (transparentBackground) Color.TRANSPARENT else streamViewColors.itemBackgroundColor)
    }

    fun setAudioOn(audioOn: Boolean) {
        videoPlayer.setAudioOn(audioOn)
    }

    /**
     * configure() turns this on for playback views, whatever was set before.
     */
    fun setUseQuickRetry(use: Boolean) {
        useQuickRetry = use
    }

    /**
     * Without ConnectionInfo, streamType is null, so connection colouring and captured types stay
     * empty.
     */
    fun setConnectionInfo(info: ConnectionInfo?) {
        connectionInfo = info
    }

    fun setRetryTimeMillis(retryTimeMillis: Int) {
        this.retryTimeMillis = retryTimeMillis
    }

    /**
     * The resource is stored before hasStreamType() is called, because every stream type and
     * feature check reads from it.
     */
    fun configure(streamViewResource: StreamViewResource) {
        nameView.text = streamViewResource.viewItemInfo.name
        AxisLog.v("Configure: $streamInfoName")

        this.streamViewResource = streamViewResource
        // Playback gets a state machine seeded with the current player and view state and an empty
        // event set. It takes no load measurement, uses quick retries and starts on the scrubbing
        // placeholder.
        if (hasStreamType(PLAYBACK)) {
            this.streamViewPlaybackStateMachine = StreamViewPlaybackStateMachine(
                streamViewResource.viewItemInfo.name,
                streamViewPlaybackListener,
                this,
                videoPlayer.state,
                StreamViewPlaybackEvents(streamInfoName = streamInfoName),
                state
            )
            streamMeasurement = null
            setUseQuickRetry(true)
            updateState(SCRUBBING_PLACEHOLDER)
        } else {
            // Other types get a fresh measurement and drop any state machine left from an earlier
            // configure().
            streamMeasurement = StreamMeasurement()
            this.streamViewPlaybackStateMachine = null
        }

        // The previous overlay is passed in so create() can reuse or replace it when the debug
        // feature changes between configurations.
        debugOverlay = StreamViewDebugOverlay.create(
            this,
            hasFeature(StreamViewFeature.DEBUG_OVERLAY),
            debugOverlay
        )

        // The handler comes from the item info; it is configured, subscribed to, and drawn once
        // right away.
        this.additionalInfoHandler = streamViewResource.viewItemInfo.getAdditionalInfoHandler()
        additionalInfoHandler?.configure()
        additionalInfoHandler?.setUpdateListener(additionalInfoUpdateListener)
        updateAdditionalInfo()
    }

    /**
     * stop() runs while the resource is still bound, since stop() returns early without one. For
     * playback, resetState() inside stop() leaves the state at SCRUBBING_PLACEHOLDER instead of
     * PENDING.
     */
    fun deConfigure() {
        AxisLog.v("DeConfigure: $streamInfoName")
        updateState(PENDING)
        stop()
        videoView.resetTexture()
        streamViewResource?.cancelRequests()
        streamViewResource = null
        nameView.text = ""

        additionalInfoHandler?.deConfigure()
        additionalInfoHandler = null
        additionalInfoRoot.removeAllViews()
        snapshot?.setImageDrawable(null)
        scrubView?.setImageDrawable(null)
    }

    /**
     * NO_ACCESS blocks activation until another path changes the state, for example deactivate(),
     * which sets PENDING.
     */
    fun activate() {
        if (state == NO_ACCESS) {
            AxisLog.v("No Access: $streamInfoName")
            return // Device is not authorized, no use to try
        }

        AxisLog.v("Activate: $streamInfoName")
        updateState(PENDING)
        streamViewResource?.activate()
        start()
    }

    /**
     * Pending countdowns and quick retries are cancelled before stopping, so none of them can
     * restart the stream afterwards. PENDING is set last and overrides the placeholder that
     * resetState() may have set for playback.
     */
    fun deactivate() {
        AxisLog.v("Deactivate: $streamInfoName")
        retryProgressBar.stopTimer()
        removeCallbacks(quickRetryRunnable)
        stop()
        streamViewResource?.deactivate()
        streamViewResource?.cancelRequests()
        updateState(PENDING)
    }

    /**
     * Playback never requests a snapshot; its placeholder comes from the scrub view instead.
     */
    fun start() {
        startStream()
        if (!hasStreamType(PLAYBACK))
            // Request a snapshot unless this is a playback stream
            startSnapshotRequest()
    }

    /**
     * Views with no resource or with stream type NONE have nothing to stop.
     */
    fun stop() {
        if (streamViewResource == null || hasStreamType(NONE)) {
            return
        }

        // Capture snapshot from last frame before resetting,
        // only while the VideoPlayer is playing.
        if (hasFeature(StreamViewFeature.CAPTURE_SNAPSHOT_FROM_VIDEOPLAYER)
            && videoPlayer.state == VideoPlayerState.PLAYING ) {
            // The last frame is handed to the resource before resetState(), which for playback
            // clears the frame.
            videoView.takeSnapshotFromLastFrame()?.apply {
                streamViewResource?.capturedSnapshot(this)
            }
        }

        resetState()
        AxisLog.d("$streamInfoName: Stopping stream")
        videoPlayer.stopStreamAsync()
    }

    /**
     * During PREPARING and SWITCHING the player pauses as part of the step, and onStateChanged()
     * reads PAUSED by the view state, so an extra pause there would be taken as part of it.
     */
    fun pausePlayback() {
        if (videoPlayer.state == VideoPlayerState.PLAYING &&
            state != PREPARING &&
            state != SWITCHING) {
            AxisLog.d("$streamInfoName: Pausing")
            videoPlayer.pauseStream()
        }
    }

    /**
     * Fed by an external clock shared across views, in milliseconds.
     */
    fun updatePlaybackMasterTime(time: Long) {
        this.time = time

        // Resume when the paused player has reached its time to play
        if ((state == NO_RECORDING || state == PAUSED) && videoPlayer.state == VideoPlayerState.PAUSED) {
            if (isItTimeToPlay(time)) {
                AxisLog.d("$streamInfoName: Resuming")
                videoPlayer.resumeStream()
                return
            }
        }

        // Stream is playing, check if there is a new event according to the master and that we have something to switch to
        if ((state == PLAYING && videoPlayer.state == VideoPlayerState.PLAYING) || streamViewPlaybackStateMachine?.enqueuedRequest != null) {
            timeToSwitch(time)
        }
    }

    /**
     * A fresh frame is grabbed only while a stream is playing; otherwise the last image in the
     * snapshot view is returned. The result is null if the layout has no snapshot view.
     */
    fun getSnapshotImageView(createNewSnapshot: Boolean): ImageView? {
        if (createNewSnapshot && this.hasStreamSupport() && videoPlayer.state == VideoPlayerState.PLAYING) {
            snapshot?.setImageBitmap(videoView.takeSnapshotFromLastFrame())
        }
        return snapshot
    }

    /**
     * The resource draws the frame for timeStamp into the scrub view; without either one, nothing
     * is drawn and a warning is logged.
     */
    fun requestScrubFrame(timeStamp: Long) {
        val scrubView = this.scrubView
        val streamViewResource = this.streamViewResource
        if (scrubView != null && streamViewResource != null) {
            streamViewResource.requestScrubFrame(timeStamp, scrubView)
        } else {
            AxisLog.w("$streamInfoName No scrubbing ImageView to render on!")
        }
    }

    /**
     * Views without a state machine (non-playback) always report READY_NOTHING_TO_PLAY.
     */
    fun getStreamViewPlaybackState() = streamViewPlaybackStateMachine?.streamViewPlaybackState ?: StreamViewPlaybackState.READY_NOTHING_TO_PLAY

    fun getStreamViewPlaybackEvents() = streamViewPlaybackStateMachine?.streamViewPlaybackEvents

    /*
    Sets the center event as the previous jumpable event when playback is past the center event's start
    (plus a margin), unless there is a previous event that starts later than the center event.
    */
    private fun setCenterAsPreviousIfNeeded(): Boolean {
        // Example with the 2_000 ms margin: center start 10_000, previous start 4_000,
        // playbackStartTime 12_500. Since 12_500 > 12_000 and 10_000 >= 4_000, the center becomes
        // the previous event; at 11_000 nothing changes.
        val streamViewPlaybackEvents = getStreamViewPlaybackEvents() ?: return false

        val centerEventStartTime = streamViewPlaybackEvents.centerTimeEvent.eventOriginalStartTimeMillis

        if (centerEventStartTime == null) {
            return false
        }

        val previousEventStartTime = streamViewPlaybackEvents.previousJumpableEvent.eventOriginalStartTimeMillis

        val validPreviousEvent = previousEventStartTime != null

        if (validPreviousEvent) {
            if (streamViewPlaybackEvents.centerTimeEvent != streamViewPlaybackEvents.previousJumpableEvent
                    && playbackStartTime > centerEventStartTime + EVENT_START_TIME_MARGIN_MILLIS && centerEventStartTime >= previousEventStartTime!!) {
                AxisLog.v("$streamInfoName: Center start is later than previous. Setting center as previous.")
                // The change is written into the state machine's event set; true tells the caller
                // to notify the listener.
                streamViewPlaybackStateMachine?.streamViewPlaybackEvents?.previousJumpableEvent = streamViewPlaybackEvents.centerTimeEvent
                return true
            }
        } else if (playbackStartTime > centerEventStartTime + EVENT_START_TIME_MARGIN_MILLIS) {
            AxisLog.v("$streamInfoName: No previous event found. Setting center as previous.")
            streamViewPlaybackStateMachine?.streamViewPlaybackEvents?.previousJumpableEvent = streamViewPlaybackEvents.centerTimeEvent
            return true
        }
        return false
    }

    /**
     * Quick retries come first: up to MAX_QUICK_RETRIES attempts QUICK_RETRY_DELAY_MS apart,
     * counted until resetState(). For live views this happens silently, without a state change.
     */
    private fun retry() {
        AxisLog.d("Retry")
        if (useQuickRetry && quickRetries < MAX_QUICK_RETRIES) {
            quickRetries++

            if (hasStreamType(PLAYBACK)) {
                updateState(RETRYING)

                playbackStartTime = Long.MAX_VALUE
                streamViewPlaybackStateMachine?.resetStateMachine(videoPlayer.state)
            }

            postDelayed(quickRetryRunnable, QUICK_RETRY_DELAY_MS)
        } else if (hasStreamType(PLAYBACK)) {
            AxisLog.d("$streamInfoName: We have no more retries left, set me to ready instead :(")
            updateState(ERROR)
        } else {
            AxisLog.d("Retrying")
            updateState(RETRYING)
        }
    }

    /**
     * Old views are removed first, so a repeated update never stacks a second copy.
     */
    private fun updateAdditionalInfo() {
        additionalInfoRoot.removeAllViews()
        additionalInfoHandler?.putViewInto(additionalInfoRoot)
    }

    /**
     * Playback shows the scrubbing placeholder and clears the last frame. All types cancel
     * requests, empty the player queue and reset the master time and quick retry count, then
     * resync the state machine with the player state.
     */
    private fun resetState() {
        AxisLog.d("$streamInfoName: Resetting state")
        if (hasStreamType(PLAYBACK)) {
            updateState(SCRUBBING_PLACEHOLDER)
            videoPlayer.clearFrame()
        }
        streamViewResource?.cancelRequests()
        videoPlayer.clearQueue()
        time = 0
        quickRetries = 0

        streamViewPlaybackStateMachine?.resetStateMachine(videoPlayer.state)
    }

    /**
     * Returns true only when the ERROR_HANDLING feature is on, the resource maps the error to
     * RESTART, and the stream is live; every other case falls back to retry().
     */
    private fun handleError(error: VideoPlayerError): Boolean {
        if (!hasFeature(StreamViewFeature.ERROR_HANDLING)) {
            return false
        }

        val action = streamViewResource?.getStreamViewAction(error)
        if (action != StreamViewAction.RESTART) {
            return false
        }

        if (hasStreamType(LIVE)) {
            // Restart the live stream from the pending state
            updateState(PENDING)
            startStream()
            return true
        }

        // Other stream types fall back to the default error handling.

        return false
    }

    /**
     * The guard makes repeated calls harmless while a start is underway or playing, and skips
     * views with no resource or stream type NONE.
     */
    private fun startStream() {
        if (state != STARTING
            && state != PLAYING
            && streamViewResource != null
            && !hasStreamType(NONE)) {
            AxisLog.d("$streamInfoName: Starting stream")

            // Only live starts are timed, and onStateChanged() stops the timer at PLAYING.
            if (hasStreamType(LIVE)) {
                streamMeasurement?.startMeasure(StreamMeasurement.MeasureType.STREAM_LOADING_TIME)
            }
            updateState(STARTING)
            streamViewResource?.getStreamRequest(this)
        }
    }

    /**
     * Without the SNAPSHOT feature, no request is made and the state is left alone.
     */
    private fun startSnapshotRequest() {
        streamViewResource?.let {
            if (hasFeature(StreamViewFeature.SNAPSHOT)) {
                // Live streams show the snapshot with reduced alpha, other types show the snapshot placeholder
                if (hasStreamType(LIVE)) {
                    streamViewColors?.let {
                        snapshot?.alpha = it.snapshotAlpha
                    }
                } else {
                    updateState(SNAPSHOT_PLACEHOLDER)
                }
                // The request is posted to the view's queue, so it runs after the current call
                // returns; the resource is read again then and may already be unbound.
                post {
                    snapshot?.let { img -> streamViewResource?.requestSnapshot(img, this) }
                }
            }
        }
    }

    /**
     * False when no resource or no config is bound.
     */
    private fun hasFeature(streamViewFeature: StreamViewFeature) =
        streamViewResource?.streamViewConfig?.features?.contains(streamViewFeature) ?: false

    /**
     * With no resource bound this is false for every type, even NONE.
     */
    private fun hasStreamType(streamViewStreamType: StreamViewStreamType) =
        streamViewResource?.streamViewConfig?.streamViewStreamType == streamViewStreamType

    /**
     * Only LIVE and PLAYBACK count as stream-capable; snapshot-only and unbound views do not.
     */
    private fun hasStreamSupport(): Boolean {
        val streamViewStreamType = streamViewResource?.streamViewConfig?.streamViewStreamType
        return streamViewStreamType == LIVE || streamViewStreamType == PLAYBACK
    }

    /**
     * Setting the same state again does nothing, so it neither updates the overlay nor schedules a
     * UI refresh.
     */
    private fun updateState(newState: StreamViewState) {
        if (newState == state) {
            return // No need to update state or ui
        }

        StreamViewDebugOverlay.updateState(debugOverlay, newState)

        state = newState
        streamViewPlaybackStateMachine?.streamViewState = state
        AxisLog.v("$streamInfoName: State changed to: $newState")
        updateVisibility()
    }

    /**
     * Unsupported elements stay INVISIBLE whatever the state. For example, visibleWhen(true,
     * PLAYING) gives VISIBLE only while state is PLAYING.
     */
    private fun visibleWhen(
        isSupported: Boolean,
        vararg states: StreamViewState
    ): Int {
        if (!isSupported) {
            return INVISIBLE
        }

        for (state in states) {
            if (this.state == state) {
                return VISIBLE
            }
        }

        return INVISIBLE
    }

    /**
     * Unlike its name suggests, an unsupported element is INVISIBLE here too, not VISIBLE. For
     * example, invisibleWhen(true, PLAYING) hides it only while PLAYING.
     */
    private fun invisibleWhen(
        isSupported: Boolean,
        vararg states: StreamViewState
    ): Int {
        if (!isSupported) {
            return INVISIBLE
        }

        for (state in states) {
            if (this.state == state) {
                return INVISIBLE
            }
        }

        return VISIBLE
    }

    /**
     * Compares on-screen rectangles built from the screen positions and measured sizes of both
     * views.
     */
    private fun doViewsIntersect(viewOne: View, viewTwo: View): Boolean {
        val locationOne = IntArray(2)
        val locationTwo = IntArray(2)

        viewOne.getLocationOnScreen(locationOne)
        viewTwo.getLocationOnScreen(locationTwo)

        val rectOne = Rect(
                locationOne[0],
                locationOne[1],
                locationOne[0] + viewOne.measuredWidth,
                locationOne[1] + viewOne.measuredHeight
        )
        val rectTwo = Rect(
                locationTwo[0],
                locationTwo[1],
                locationTwo[0] + viewTwo.measuredWidth,
                locationTwo[1] + viewTwo.measuredHeight
        )

        // Rect.intersect changes rectOne, which is only a local copy here.
        return rectOne.intersect(rectTwo)
    }

    // Color the name by connection type when connection status debugging is enabled
    private fun colorStream(streamType : ConnectionInfo.StreamType?){
        // Null or unlisted types leave the name colour that init() set.
        if(hasFeature(StreamViewFeature.CONNECTION_STATUS_DEBUG_ENABLED)) {
            when (streamType) {
                ConnectionInfo.StreamType.OFFLINE_LOCAL -> nameView.setTextColor(
                    resources.getColor(
                        R.color.offline_local_text,
                        null
                    )
                )
                ConnectionInfo.StreamType.LOCAL -> nameView.setTextColor(
                    resources.getColor(
                        R.color.axis_blue_4,
                        null
                    )
                )
                ConnectionInfo.StreamType.P2P -> nameView.setTextColor(
                    resources.getColor(
                        R.color.axis_green,
                        null
                    )
                )
                ConnectionInfo.StreamType.TURN -> nameView.setTextColor(
                    resources.getColor(
                        R.color.axis_red,
                        null
                    )
                )
                else -> {}
            }
        }
    }

    // Switch to the enqueued request once the target time has reached its start time.
    private fun timeToSwitch(targetTime: Long) {
        // For example, with a request enqueued at 30_000, a target time of 29_900 does nothing and
        // 30_000 sets SWITCHING. Only the view state changes here; the switch itself completes
        // through the player's PAUSED callback.
        val enqueuedRequest = streamViewPlaybackStateMachine?.enqueuedRequest ?: return

         if ((targetTime >= enqueuedRequest.eventStartTimeInMillis)
         ) {
             AxisLog.d("$streamInfoName: Switching to enqueued clip with start time: ${LogFormat.millisToString(enqueuedRequest.eventStartTimeInMillis)}")
             updateState(SWITCHING)
        }
    }

    private fun isItTimeToPlay(time: Long): Boolean {
        // Throttle the debug log to at most once per second
        val shouldPrintDebugInfo = time - lastTimeChecked > 1000
        if (shouldPrintDebugInfo) {
            AxisLog.d("$streamInfoName: Time to play in: ${videoPlayer.currentTimestampMillis - time}. We are at: ${LogFormat.millisToString(time)} and we will start at ${LogFormat.millisToString(videoPlayer.currentTimestampMillis)}")
            lastTimeChecked = time
        }

        // Time to play once the master clock has caught up with the player position: position
        // 12_000 at time 11_999 gives false, and at 12_000 gives true.
        return videoPlayer.currentTimestampMillis <=  time
    }

    /**
     * At most one refresh is queued, and it runs UI_UPDATE_FREQUENCY_MILLIS after the first
     * change. For example, PENDING, STARTING and PLAYING within 100 ms lead to one refresh that
     * draws PLAYING.
     */
    private fun updateVisibility() {
        if (!isUiUpdatePending) {
            isUiUpdatePending = true
            mainHandler.removeCallbacks(updateVisibilityRunnable)
            mainHandler.postDelayed(updateVisibilityRunnable, UI_UPDATE_FREQUENCY_MILLIS.toLong())
        }
    }

    /**
     * Sets the icon and text for the state, then applies the visibility rules below. RETRYING
     * counts an attempt and starts the countdown only when it is actually drawn, so a RETRYING
     * state replaced within the debounce window does neither.
     */
    private fun updateUIState(state: StreamViewState) {
        when (state) {
            DISCONNECTED -> {
                statusIcon.setImageDrawable(determineErrorDrawable(R.drawable.ic_disconnected, state))
                updateText(resources.getString(R.string.error_camera_disconnected))
            }
            DISABLED -> {
                statusIcon.setImageDrawable(determineErrorDrawable(R.drawable.ic_disabled, state))
                updateText(resources.getString(R.string.error_camera_disabled))
            }
            SCRUBBING_PLACEHOLDER, SNAPSHOT_PLACEHOLDER -> {
                statusIcon.setImageDrawable(determineErrorDrawable(R.drawable.ic_snapshot_placeholder, state))
                updateText("")
            }
            UNAUTHORIZED -> {
                statusIcon.setImageDrawable(determineErrorDrawable(R.drawable.ic_invalid_credentials, state))
                updateText(resources.getString(R.string.error_invalid_credentials))
            }
            UNSUPPORTED_MEDIA -> {
                statusIcon.setImageDrawable(determineErrorDrawable(R.drawable.ic_warning, state))
                updateText(resources.getString(R.string.error_unsupported_media))
            }
            RETRYING -> {
                // No default icon for RETRYING; an icon appears only if the resource configures
                // one.
                statusIcon.setImageDrawable(determineDrawable(null, state))
                updateText(resources.getString(R.string.error_until_retry))
                videoStreamCountAnalytics.increaseCurrentStreamStartRetryAttempts()
                retryProgressBar.startRetryTimer(retryTimeMillis)
            }
            NO_RECORDING -> {
                statusIcon.setImageDrawable(null)
                // NO_RECORDING is informational, so it goes to infoText instead of the
                // error-coloured status text.
                updateText(resources.getString(R.string.info_no_recording), false)
                retryProgressBar.stopTimer()
            }
            ERROR -> {
                statusIcon.setImageDrawable(determineErrorDrawable(R.drawable.ic_error, state))
                updateText(resources.getString(R.string.error_general))
                retryProgressBar.stopTimer()
            }
            NO_ACCESS -> {
                statusIcon.setImageDrawable(determineErrorDrawable(R.drawable.ic_invalid_credentials, state))
                updateText(resources.getString(R.string.error_no_access))
            }
            else -> {
                updateText("")
                retryProgressBar.stopTimer()
            }
        }

        // The status overlay covers the video in every state except PLAYING, PAUSED and SWITCHING.
        statusLayout.visibility = invisibleWhen(true, PLAYING, PAUSED, SWITCHING)
        statusIcon.visibility = visibleWhen(true, UNAUTHORIZED, DISCONNECTED, DISABLED, UNSUPPORTED_MEDIA, NO_RECORDING, SNAPSHOT_PLACEHOLDER, SCRUBBING_PLACEHOLDER, ERROR)
        // The spinner shows only for stream-capable views while loading or while a snapshot stands
        // in for the video.
        progress.visibility = visibleWhen(hasStreamSupport(), STARTING, PENDING, SNAPSHOT_IMAGE, PREPARING)
        snapshot?.visibility = visibleWhen(hasFeature(StreamViewFeature.SNAPSHOT), STARTING, PENDING, SNAPSHOT_IMAGE)
        scrubView?.visibility = visibleWhen(hasStreamType(PLAYBACK), PREPARING, STARTING, PENDING, SCRUBBING_PLACEHOLDER)
        // Only live views show the retry countdown; playback uses quick retries and then ERROR.
        retryProgressBar.visibility = visibleWhen(hasStreamType(LIVE), RETRYING)
        liveStreamIndicator.visibility = visibleWhen(hasStreamType(LIVE) && showStreamIndicator, PLAYING)
        liveLoadingIndicator.visibility = invisibleWhen(hasStreamType(LIVE) && showStreamIndicator, PLAYING)
    }

    /**
     * Only one of the two texts is shown; the other is cleared so a stale message cannot remain.
     */
    private fun updateText(text: String, isStatusText: Boolean = true) {
        if (isStatusText) {
            statusText.text = text
            infoText.text = ""
        } else {
            statusText.text = ""
            infoText.text = text
        }
    }

    /**
     * Returns the drawable the resource configures for the state, or the default drawable if there is none.
     */
    private fun determineDrawable(
        defaultDrawableResource: Int?,
        state: StreamViewState
    ): Drawable? {
        // A drawable configured by the resource for the state wins over the default. With neither,
        // the result is null and the icon is cleared.
        val drawableResource = streamViewResource?.getDrawableResourceFor(state) ?: defaultDrawableResource
        return drawableResource?.let {
            ResourcesCompat.getDrawable(resources, it, null)
        }
    }

    // Same as determineDrawable, but tinted with the error text color
    private fun determineErrorDrawable(
        defaultDrawableResource: Int,
        state: StreamViewState
    ): Drawable? {
        // The default is non-null, so an icon is always looked up. The tint is applied only once
        // colours are set by init().
        val drawableResource = streamViewResource?.getDrawableResourceFor(state) ?: defaultDrawableResource
        val drawable = ResourcesCompat.getDrawable(resources, drawableResource, null)
        drawable?.let {
            streamViewColors?.let {colors -> DrawableCompat.setTint(it, colors.itemErrorTextColor) }
        }
        return drawable
    }

    /**
     * Timing and retry limits shared by all instances.
     */
    companion object {
        private const val UNKNOWN_NAME = ""
        private const val DEFAULT_RETRY_TIME_IN_MILLIS = 5000
        /**
         * Quick retries before retry() falls back to ERROR (playback) or the RETRYING countdown
         * (other types).
         */
        private const val MAX_QUICK_RETRIES = 3
        private const val QUICK_RETRY_DELAY_MS = 50L
        /**
         * Debounce delay in milliseconds between a state change and the UI refresh that draws it.
         */
        private const val UI_UPDATE_FREQUENCY_MILLIS = 150
        // Margin added to the center event start time before it is treated as previous
        private const val EVENT_START_TIME_MARGIN_MILLIS = 2000
    }
}
