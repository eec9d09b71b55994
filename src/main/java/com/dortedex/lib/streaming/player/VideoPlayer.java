package com.dortedex.lib.streaming.player;

import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.StreamRequest;
import com.dortedex.lib.streaming.StreamingHelper;
import com.dortedex.lib.streaming.data.FrameStepInfo;
import com.dortedex.lib.streaming.data.FrameStepInfoType;
import com.dortedex.lib.streaming.internal.OnStateChangedListener;
import com.dortedex.lib.streaming.internal.OnTimeChangedListener;
import com.dortedex.lib.streaming.internal.StreamingManager;
import com.dortedex.lib.streaming.internal.VideoController;
import com.dortedex.lib.streaming.internal.VideoState;
import com.dortedex.lib.streaming.ui.SurfaceProvider;
import com.dortedex.lib.streaming.ui.TextureViewSurfaceProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * VideoPlayer is a class for decoding and showing a video-stream onto a SurfaceProvider.
 * Start and stop commands are queued and executed in a separate thread.
 * <p/>
 * Errors and warnings that are notified from underlaying classes are transformed to the error
 * and warning types in this package. See ErrorListener and WarningListener for details on how
 * to handle errors.
 * <p/>
 * A VideoPlayerState is kept in pair with the VideoController state. Some of the states are
 * stable, such as PLAYING, PAUSED and STOPPED. Others are transient and are used while the
 * actual stream is being started or stopped. These are STARTING and STOPPING.
 * <p/>
 * To start a stream and show the video:
 * <p/>
 * videoPlayer.startStreamAsync(myStream);
 * <p/>
 * To stop the stream:
 * <p/>
 * videoPlayer.stopStreamAsync();
 * <p/>
 * A RequestStreamListener can be used to handle frame stepping backwards when a new stream
 * is needed.
 */
public class VideoPlayer {

    /**
     * One worker thread runs the queued commands strictly one at a time, in the order they were
     * submitted. This is why a queued stop always finishes before the start queued after it
     * begins.
     */
    private static final int MINIMUM_POOL_SIZE = 1;
    private static final int MAXIMUM_POOL_SIZE = 1;
    private static final long KEEP_ALIVE_TIME = 0L;

    private VideoPlayerState state;
    private StreamStopReason streamStopReason;
    private VideoPlayerError error;
    /**
     * Last timestamp reported by the controller, in microseconds.
     */
    private long presentationTimestampMicros;
    /**
     * True from a sneak start until the first rendered frame pauses the stream, or until
     * resumeStream() clears it.
     */
    private boolean pauseAfterFirstFrameRendered;

    // Timestamp for the latest event recording started in epoch time
    private long eventStartTimestampMillis;

    private final SurfaceProvider surfaceProvider;
    private final StreamingManager streamingManager;
    private final Handler mainHandler;
    private final Object runnableQueueLock;
    private final ThreadPoolExecutor commandQueue;

    private VideoController videoController;
    private final List<ErrorListener> errorListeners;
    private final List<WarningListener> warningListeners;
    private final List<TimeChangedListener> timeChangedListeners;
    private final List<StateChangedListener> stateChangedListeners;
    private final List<TransitionListener> transitionListeners;
    private RequestStreamListener requestStreamListener;

    /**
     * Creates a new VideoPlayer
     *
     * @param surfaceProvider the SurfaceProvider where the video will be dislayed.
     */
    public VideoPlayer(SurfaceProvider surfaceProvider) {
        this.state = VideoPlayerState.STOPPED;
        this.streamStopReason = StreamStopReason.NOT_STARTED;
        this.error = null;
        this.timeChangedListeners = new CopyOnWriteArrayList<TimeChangedListener>();
        this.stateChangedListeners = new CopyOnWriteArrayList<StateChangedListener>();
        this.transitionListeners = new CopyOnWriteArrayList<TransitionListener>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.runnableQueueLock = new Object();
        // The work queue is an unbounded LinkedBlockingQueue, so execute() never rejects a
        // command. Pending commands wait here until enqueue() clears them.
        this.commandQueue = new ThreadPoolExecutor(MINIMUM_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        this.errorListeners = new CopyOnWriteArrayList<ErrorListener>();
        this.warningListeners = new CopyOnWriteArrayList<WarningListener>();
        this.surfaceProvider = surfaceProvider;
        // Field initializers run before this constructor body, so streamingManagerListener is
        // already assigned when it is passed in here.
        this.streamingManager = new StreamingManager(surfaceProvider, streamingManagerListener);
    }


    /**
     * Creates a new VideoPlayer
     *
     * @param textureView the TextureView where the video will be displayed.
     */
    public VideoPlayer(TextureView textureView) {
        this(new TextureViewSurfaceProvider(textureView));
    }

    /**
     * Starts an asynchronous stream reset the frameview while stopping the current stream.
     *
     * @param streamRequest to play
     */
    public void startStreamAsync(StreamRequest streamRequest) {
        // The stop comes before the start, so each start begins from STOPPED.
        enqueue(
                new StopStreamRunnable(),
                new StartStreamRunnable(streamRequest, false,  streamRequest.pauseAfterFirstFrameRendered())
        );
    }

    /**
     * Starts an asynchronous stream without reset the frameview
     * If it is not PLAYING, act like startStreamAsync.
     *
     * @param streamRequest to play
     */
    public void startSeamlessStreamAsync(StreamRequest streamRequest) {
        // Seamless start needs a stream that is already playing. In every other state the current
        // stream is stopped first.
        if (this.state == VideoPlayerState.PLAYING) {
            enqueue(new StartStreamRunnable(streamRequest, true, streamRequest.pauseAfterFirstFrameRendered()));
        } else {
            startStreamAsync(streamRequest);
        }
    }

    /**
    * Enqueues an asynchronous stream to play
    *
    * @param streamRequest to be enqueued
    */
    public void enqueueStreamRequest(StreamRequest streamRequest) {
        // The request id is logged with its credentials hidden.
        AxisLog.v("Enqueued stream " + StreamingHelper.hideCredentials(streamRequest.getRequestId()));
        // This goes straight to the manager. It does not pass through the command queue and does
        // not clear it.
        streamingManager.startEnqueueStreamAsync(streamRequest);
    }

    /**
     * Stops the ongoing stream and reset the video player. A stopped player can be restarted by
     * calling startStreamAsync again.
     */
    public void stopStreamAsync() {
        enqueue(new StopStreamRunnable());
        // The reason is reported only while the player is STOPPING or STOPPED.
        streamStopReason = StreamStopReason.STOP_CALLED;
    }

    /**
     * Pauses the stream and steps one frame forward.
     * Ignored if frame stepping is not enabled.
     */
    public void nextFrame() {
        if (! streamingManager.isFrameSteppingEnabled()) {
            AxisLog.w("Frame stepping is not enabled because setEnableFrameStepping is not set. Ignore call to nextFrame.");
            return;
        }

        // In a state other than PLAYING or PAUSED, this queues a stop. The frame step is still
        // sent to the manager.
        pauseStream();
        streamingManager.frameStepWithInfo(new FrameStepInfo(FrameStepInfoType.Forward));
    }

    /**
     * Pauses the stream and steps one frame backward.
     * Ignored if frame stepping is not enabled.
     */
    public void previousFrame() {
        if (! streamingManager.isFrameSteppingEnabled()) {
            AxisLog.w("Frame stepping is not enabled because setEnableFrameStepping is not set. Ignore call to previousFrame.");
            return;
        }

        pauseStream();
        streamingManager.frameStepWithInfo(new FrameStepInfo(FrameStepInfoType.Backward));
    }

    /**
     * Returns the current state the video player is in.
     */
    public synchronized VideoPlayerState getState() {
        return state;
    }

    /**
     * Returns the reason the player stopped.
     */
    public synchronized StreamStopReason getStreamStopReason() {
        // The reason is meaningful only once stopping has begun. Any other state reports
        // NOT_STOPPED.
        if (getState() == VideoPlayerState.STOPPING || getState() == VideoPlayerState.STOPPED) {
            return streamStopReason;
        } else {
            return StreamStopReason.NOT_STOPPED;
        }
    }

    /**
     * Returns the state for the last error or null if no error is registered for the last stream.
     * The error state is on the player until another stream is initiated.
     */
    public synchronized VideoPlayerError getError() {
        return error;
    }

    /**
     * Returns the latest presentation timestamp micros for the frame showing.
     */
    public synchronized long getPresentationTimestampMicros() {
        return presentationTimestampMicros;
    }

    /**
     * Returns the time offset that has been elapsed since the start of the stream.
     *
     * @return the offset in milliseconds.
     */
    public synchronized long getElapsedTimeInMillis() {
        // Needs a controller to have been reported through videoControllerUpdated(). Microseconds
        // become milliseconds, e.g. 2_500_000 µs gives 2500 ms.
        return videoController.getPlayOffsetInMicros() / 1000;
    }

    /**
     * Returns the time in epoch format based on the start of event and the
     * currently displayed frame. The time offset is calculated based on the
     * elapsed presentation time. If no event start time is known, the current
     * system time is returned.
     *
     * @return Epoch time in milliseconds.
     */
    public synchronized long getCurrentTimestampMillis() {
        // A zero or negative start counts as unknown. Example: a start of 1_000_000 ms with a
        // timestamp of 2_500_000 µs gives 1_002_500 ms.
        if(eventStartTimestampMillis > 0)
            return eventStartTimestampMillis + (presentationTimestampMicros / 1000);
        else
            return System.currentTimeMillis();
    }

    /**
     * Specifies whether the audio should be on or off.
     */
    public synchronized void setAudioOn(boolean on) {
        streamingManager.setAudioOn(on);
    }

    /**
     * Returns true if the audio current set to on, otherwise false.
     */
    public synchronized boolean isAudioOn() {
        return streamingManager.isAudioOn();
    }

    /**
     * Specifies whether the frame stepping should be enabled or not.
     */
    public synchronized void setEnableFrameStepping(boolean enable) {
        streamingManager.setEnableFrameStepping(enable);
    }

    /**
     * Sets the playback speed. The speed must be greater than zero.
     */
    public synchronized void setPlaybackSpeed(float playbackSpeed) {
        // Zero and negative speeds are rejected before they reach the manager.
        if (playbackSpeed <= 0) {
            throw new IllegalArgumentException("Input speed must be > 0");
        } else {
            streamingManager.setPlaybackSpeed(playbackSpeed);
        }
    }

    /**
     * Pauses the stream if currently playing or waiting to pause after the first frame.
     * Otherwise the stream is stopped.
     */
    public synchronized void pauseStream() {
        // Pausing an already paused stream does nothing.
        if (this.state == VideoPlayerState.PAUSED)
            return;

        // The pause-after-first-frame flag counts as playing, so a sneak start that is still
        // starting gets paused, not stopped. In any other state the call queues a stop.
        if (this.state == VideoPlayerState.PLAYING || pauseAfterFirstFrameRendered) {
            streamingManager.pauseStream();
        } else {
            stopStreamAsync();
        }
    }

    /**
     * If paused, resumes the ongoing stream. Otherwise a new stream is requested from the
     * RequestStreamListener, if set.
     */
    public synchronized void resumeStream() {
        // Cleared first, so a resume also cancels a pending pause after the first frame.
        this.pauseAfterFirstFrameRendered = false;
        if (this.state == VideoPlayerState.PAUSED) {
            streamingManager.resumeStream();
        } else {
            AxisLog.d("No stream to resume, requesting a new one");
            if (this.requestStreamListener != null) {
                this.requestStreamListener.onStreamRequested();
            }
        }
    }

    /**
     * Starts a stream but pausing after the first frame rendered.
     *
     * @param streamRequest to play
     */
    @Deprecated
    public synchronized void sneakStartStream(StreamRequest streamRequest) {
        AxisLog.d("Sneak start requested");
        // Same as startStreamAsync(), but it always pauses after the first frame, whatever the
        // request says.
        enqueue(new StopStreamRunnable(), new StartStreamRunnable(streamRequest, false, true));
    }

    /**
     * Adds a StateChangedListener that will listen for state changes.
     * StateChangedListeners are notified in the order they have been added.
     */
    public void addStateChangedListener(StateChangedListener listener) {
        this.stateChangedListeners.add(listener);
    }

    /**
     * Removes a previously added StateChangedListener.
     */
    public void removeStateChangedListener(StateChangedListener listener) {
        this.stateChangedListeners.remove(listener);
    }

    /**
     * Adds a TransitionListener that will listen for transition start and end events.
     * TransitionListeners are notified in the order they have been added.
     */
    public void addTransitionListener(TransitionListener listener) {
        this.transitionListeners.add(listener);
    }

    /**
     * Removes a previously added TransitionListener.
     */
    public void removeTransitionListener(TransitionListener listener) {
        this.transitionListeners.remove(listener);
    }

    /**
     * Adds a ErrorListener that will listen for errors on the player.
     * ErrorListeners are notified in the order they have been added.
     */
    public void addErrorListener(ErrorListener listener) {
        this.errorListeners.add(listener);
    }

    /**
     * Removes a previously added ErrorListener.
     */
    public void removeErrorListener(ErrorListener listener) {
        this.errorListeners.remove(listener);
    }


    /**
     * Adds a WarningListener that will listen for warnings on the player.
     * WarningListeners are notified in the order they have been added.
     */
    public void addWarningListener(WarningListener listener) {
        this.warningListeners.add(listener);
    }

    /**
     * Removes a previously added WarningListener.
     */
    public void removeWarningListener(WarningListener listener) {
        this.warningListeners.remove(listener);
    }


    /**
     * Adds a time changed listener that will listen when the displayed frame has changed
     * in the video player. TimeChangedListeners are notified in the order they have been added.
     */
    public void addTimeChangedListener(TimeChangedListener listener) {
        this.timeChangedListeners.add(listener);
    }

    /**
     * Removes a previously added TimeChangedListener.
     */
    public void removeTimeChangedListener(TimeChangedListener listener) {
        this.timeChangedListeners.remove(listener);
    }

    /**
     * Set the request stream listener.
     * Only one listener can be set at a time.
     *
     * @param listener the request stream listener.
     */
    public void setRequestStreamListener(RequestStreamListener listener) {
        this.requestStreamListener = listener;
    }

    /**
     * Removes the request stream listener if present.
     */
    public void removeRequestStreamListener() {
        this.requestStreamListener = null;
    }

    /**
     * Returns true if a stream request has been enqueue.
     *
     * @return true if a stream request has been enqueue, otherwise false.
     */
    public boolean hasEnqueuedStream() {
        return streamingManager.hasEnqueuedStream();
    }

    /**
     * Clear the queued stream, if any is present.
     */
    public void clearQueue() {
        streamingManager.clearQueue();
    }

    /**
     * Hides the video on the main thread.
     */
    public void clearFrame() {
        runOnMain(surfaceProvider::hideVideo);
    }

    private final StreamingManager.StreamingManagerListener streamingManagerListener = new StreamingManager.StreamingManagerListener() {

        @Override
        public synchronized void videoControllerUpdated(VideoController videoController) {
            // Each new controller replaces the old one and gets the player's listeners. Later
            // callbacks read whichever controller is current at that moment.
            VideoPlayer.this.videoController = videoController;
            setupVideoControllerListeners();
        }

        @Override
        public void transitionStart(StreamRequest streamRequest) {
            notifyStreamTransitionStart(streamRequest);
        }

        @Override
        public void transitionEnd(StreamRequest streamRequest, VideoController.Error error) {
            notifyStreamTransitionEnd(streamRequest, error);
        }
    };

    private final OnStateChangedListener videoControllerStateListener = new OnStateChangedListener() {
        @Override
        public void onStateChanged(VideoState videoState) {
            updateStateFromVideoControllerState(videoState, videoController.isRenderingStarted());
        }

        @Override
        public void onError(VideoController.Error error) {
            handleVideoControllerError(error);
        }

        @Override
        public void onWarning(VideoController.Warning warning) {
            handleVideoControllerWarning(warning);
        }

        @Override
        public void onRenderingStarted() {
            handleVideoControllerRenderingStarted();
        }

        @Override
        public void onNeedStreamForBackwardStep(long playTimestampMicros) {
            if (requestStreamListener != null) {
                requestStreamListener.onFrameStepBackwardsStreamRequested(playTimestampMicros);
            }
        }
    };

    private final OnTimeChangedListener videoControllerTimeListener = new OnTimeChangedListener() {
        @Override
        public void onTimeChanged(long time) {
            handleVideoControllerTimeChanged(time);
        }
    };

    private synchronized void notifyError(VideoPlayerError error) {
        AxisLog.e("Error on video player: " + error);
        for (ErrorListener errorListener: errorListeners) {
            errorListener.onError(error);
        }
    }

    private synchronized void notifyWarning(VideoPlayerWarning warning) {
        for (WarningListener warningListener: warningListeners) {
            warningListener.onWarning(warning);
        }
    }

    private synchronized void notifyTimeChanged(long presentationTimestampMicros) {
        for (TimeChangedListener timeChangedListener : timeChangedListeners) {
            timeChangedListener.onPresentationTimestampChanged(presentationTimestampMicros);
        }
    }

    private synchronized void notifyStreamTransitionStart(StreamRequest streamRequest) {
        for (TransitionListener transitionListener: transitionListeners) {
            transitionListener.onStreamTransitionStart(streamRequest);
        }
    }

    private synchronized void notifyStreamTransitionEnd(StreamRequest streamRequest,
                                                        VideoController.Error error) {
        // A null error tells listeners the transition succeeded. An error with no mapping also
        // reaches them as null.
        VideoPlayerError playerError = error != null ? transformError(error) : null;

        for (TransitionListener transitionListener: transitionListeners) {
            transitionListener.onStreamTransitionEnd(streamRequest, playerError);
        }
    }

    private synchronized void setupVideoControllerListeners() {
        // The current controller state is applied first, so the player matches a controller that
        // started before it was reported here.
        updateStateFromVideoControllerState(videoController.getState(), videoController.isRenderingStarted());
        videoController.addOnStateChangedListener(videoControllerStateListener);
        videoController.addOnTimeChangedListener(videoControllerTimeListener);
    }

    private synchronized void handleVideoControllerTimeChanged(long presentationTimestampMicros) {
        this.presentationTimestampMicros = presentationTimestampMicros;
        notifyTimeChanged(presentationTimestampMicros);
    }

    private synchronized void handleVideoControllerRenderingStarted() {
        AxisLog.v("Rendering has started");
        updateStateFromVideoControllerState(videoController.getState(), videoController.isRenderingStarted());
    }

    /**
     * NOT_STOPPED is returned while the player is neither stopping nor stopped. NOT_STARTED holds
     * until the first stop or start.
     */
    public enum StreamStopReason {
        END_REACHED, ERROR, STOP_CALLED, NOT_STARTED, NOT_STOPPED
    }

    private synchronized void updateStateFromVideoControllerState(VideoState newState, boolean renderingStarted) {
        AxisLog.v("Controller state is " + newState + ", rendering has " + (renderingStarted ? "" : "not ") + "started");
        switch (newState) {
            case STARTING:
                // Starting a new stream is the only place where the previous error is cleared.
                // Until then getError() keeps returning it.
                error = null;
                streamStopReason = StreamStopReason.NOT_STOPPED;
                setState(VideoPlayerState.STARTING);
                break;
            case PLAYING:
                // A creation time of -1 means none is known. The event start taken from the
                // request is then kept.
                final long creationTime = streamingManager.getCreationTime();
                if (creationTime > -1) {
                    eventStartTimestampMillis = creationTime;
                }

                // A PLAYING controller with no frame rendered yet keeps the player in STARTING.
                // handleVideoControllerRenderingStarted() runs this mapping again once the first
                // frame is drawn.
                if (renderingStarted) {
                    if (pauseAfterFirstFrameRendered) {
                        // The order matters here. The flag is still true during pauseStream(), and
                        // the state is STARTING rather than PLAYING. The flag is what makes
                        // pauseStream() pause the stream instead of stopping it. Clearing the flag
                        // first would stop the stream.
                        pauseStream();
                        pauseAfterFirstFrameRendered = false;
                    } else {
                        setState(VideoPlayerState.PLAYING);
                    }
                } else {
                    setState(VideoPlayerState.STARTING);
                }
                break;
            case PAUSED:
                setState(VideoPlayerState.PAUSED);
                break;
            case DONE:
                // The end of the stream is reported as STOPPING, with END_REACHED as the reason.
                streamStopReason = StreamStopReason.END_REACHED;
                setState(VideoPlayerState.STOPPING);
                break;
            case STOPPING:
                setState(VideoPlayerState.STOPPING);
                break;
            case STOPPED:
                setState(VideoPlayerState.STOPPED);
                break;
            default:
                break;
        }
    }

    private synchronized void setState(VideoPlayerState newState) {
        // A repeated state is ignored, so listeners are not notified twice and a waiting stop is
        // not woken for nothing.
        if (this.state == newState) {
            return;
        }

        AxisLog.d("Changing player state " + this.state + " -> " + newState);
        this.state = newState;
        // Listeners run while the VideoPlayer monitor is held, on the thread that reported the
        // change.
        for (StateChangedListener stateChangedListener : stateChangedListeners) {
            stateChangedListener.onStateChanged(state);
        }

        // Video is shown in every active state. After a stop it is hidden only when the end was
        // reached. A stop with STOP_CALLED or ERROR leaves the last frame visible.
        if (newState == VideoPlayerState.STARTING || newState == VideoPlayerState.PLAYING || newState == VideoPlayerState.PAUSED) {
            runOnMain(surfaceProvider::showVideo);
        } else if (newState == VideoPlayerState.STOPPED && getStreamStopReason() == StreamStopReason.END_REACHED) {
            clearFrame();
        }
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once. From any other thread it is posted and
        // runs later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private synchronized VideoPlayerError transformError(VideoController.Error error) {
        VideoPlayerError videoPlayerError = null;
        // Both codec setup and stream opening failures are reported as unsupported media.
        if (error == VideoController.Error.CONFIGURING_MEDIA_CODEC || error == VideoController.Error.OPENING_STREAM) {
            videoPlayerError = VideoPlayerError.UNSUPPORTED_MEDIA;
        } else if (error == VideoController.Error.OPENING_STREAM_TIMEOUT) {
            videoPlayerError = VideoPlayerError.STREAM_SETUP_TIMEOUT;
        } else if (error == VideoController.Error.RENDER_TIMEOUT) {
            videoPlayerError = VideoPlayerError.RENDER_TIMEOUT;
        } else if (error == VideoController.Error.OPENING_STREAM_CERT_VALIDATION) {
            videoPlayerError = VideoPlayerError.FFMPEG_STREAM_CERT_VALIDATION;
        } else if(error == VideoController.Error.OPENING_FFMPEG_STREAM) {
            videoPlayerError = VideoPlayerError.FFMPEG_STREAM_OPEN;
        } else if (error == VideoController.Error.READING_STREAM) {
            videoPlayerError = VideoPlayerError.STREAM_READ;
        } else {
            // Errors with no mapping are logged, and null is returned.
            AxisLog.e("Unexpected error received from video controller: " + error);
        }
        return videoPlayerError;
    }

    private synchronized void handleVideoControllerError(VideoController.Error error) {
        AxisLog.v("Video controller error: " + error);
        // Kept until the next stream reaches STARTING.
        this.error = transformError(error);
        notifyError(this.error);

        // Only a setup timeout stops the stream here. Other errors leave it to the controller.
        if (error == VideoController.Error.OPENING_STREAM_TIMEOUT) {
            this.streamingManager.teardownStreams();
            this.videoController.stop();
        }
    }


    private synchronized void handleVideoControllerWarning(VideoController.Warning warning) {
        AxisLog.v("Video controller warning: " + warning);
        // Any warning other than FIRST_I_FRAME_LOST is passed on to listeners as null.
        notifyWarning(warning == VideoController.Warning.FIRST_I_FRAME_LOST ? VideoPlayerWarning.FIRST_I_FRAME_LOST : null);
    }


    /**
     * A RequestStreamListener can be used by the VideoPlayer to signal that a new stream has
     * to be started.
     */
    public interface RequestStreamListener {

        /**
         * Callback when a new stream is needed for stepping backwards.
         *
         * @param playTimeOffsetMicros of seeking position.
         */
        void onFrameStepBackwardsStreamRequested(long playTimeOffsetMicros);

        /**
         * Callback when a new stream is requested because there is no paused stream to resume.
         */
        void onStreamRequested();
    }

    /**
     * ErrorListener can be attached to the player in order to get error notifications.
     */
    public interface ErrorListener {
        void onError(VideoPlayerError error);
    }

    /**
     * WarningListener can be attached to the player in order to get warning notifications.
     */
    public interface WarningListener {
        void onWarning(VideoPlayerWarning error);
    }

    /**
     * TimeChangedListener can be attached to get events when the currently visible frame changes.
     */
    public interface TimeChangedListener {
        /**
         * The presentation timestamps for the frame currently presented in the frame view.
         * Time is measured in microsec.
         */
        void onPresentationTimestampChanged(long presentationTimestampMicros);
    }

    /**
     * StateChangedListener can be attached to get events when the player state changes.
     */
    public interface StateChangedListener {
        void onStateChanged(VideoPlayerState state);
    }

    /**
     * TransitionListener can be attached to get transition start and end events.
     */
    public interface TransitionListener {

        /**
         * Notifies that a new stream transition has started.
         *
         * @param streamRequest the new stream request.
         */
        void onStreamTransitionStart(StreamRequest streamRequest);

        /**
         * Notifies that a new stream has been displayed or that a stream transition error occurred.
         *
         * @param streamRequest the new stream request.
         * @param error         The error that occurred during the stream transition if any.
         *                      Otherwise it is <tt>null</tt>.
         */
        void onStreamTransitionEnd(StreamRequest streamRequest, VideoPlayerError error);
    }

    /**
     * One queued start. The worker thread runs it while holding the VideoPlayer monitor.
     */
    private class StartStreamRunnable implements Runnable {

        private final StreamRequest request;
        private boolean seamless;
        private boolean sneakStart;

        private StartStreamRunnable(StreamRequest request, boolean seamless, boolean sneakStart) {
            this.request = request;
            this.seamless = seamless;
            this.sneakStart = sneakStart;
        }

        @Override
        public void run() {
            synchronized (VideoPlayer.this) {
                AxisLog.d("Starting stream.");

                // Set before the stream starts, so the first PLAYING callback with rendering
                // started sees it.
                pauseAfterFirstFrameRendered = sneakStart;
                // The event start comes from the request here. The PLAYING mapping replaces it
                // with the manager's creation time when that time is above -1.
                eventStartTimestampMillis = request.getEventStartTimeInMillis();
                streamingManager.startStreamAsync(request, seamless, sneakStart);
            }
        }

        @Override
        public String toString() {
            return "StartStreamRunnable{" +
                    "request=" + request +
                    ", seamless=" + seamless +
                    '}';
        }
    }

    private void enqueue(Runnable... runnables) {
        synchronized (runnableQueueLock) {
            // Dropping pending commands lets a new request replace any stop or start that has not
            // begun yet. The command already running on the worker thread is not affected. The
            // lock makes the clear and the submits one step, so two callers cannot mix their
            // commands together.
            commandQueue.getQueue().clear();
            for (Runnable runnable: runnables) {
                AxisLog.v("Placing player command on queue: " + runnable);
                commandQueue.execute(runnable);
            }
        }
    }

    /**
     * One queued stop. It blocks the worker thread until the player reports STOPPED, and it
     * listens for state changes to know when to check again.
     */
    private class StopStreamRunnable implements Runnable, StateChangedListener {
        @Override
        public void run() {
            synchronized (VideoPlayer.this) {
                AxisLog.d("Stopping stream.");

                // Already stopped: nothing to tear down. No state change would arrive to end the
                // wait below.
                if (getState() == VideoPlayerState.STOPPED) {
                    AxisLog.v("Player already stopped, done");
                    return;
                }

                // Registering itself lets the next setState() call wake the wait loop below.
                addStateChangedListener(this);

                try {
                    // Reset the buffer queue
                    streamingManager.resetBuffers();

                    // Only an active controller is torn down. Otherwise the loop below waits for a
                    // later callback to report STOPPED.
                    if (videoController != null &&
                            (videoController.isStarting() || videoController.isPlaying() || videoController.isPaused())) {
                        streamingManager.teardownStreams();
                        videoController.stop();
                    }

                    // wait() releases the VideoPlayer monitor, so controller callbacks can run
                    // setState() in the meantime. The loop checks the state again after every
                    // wake-up. An interrupt is swallowed and the wait goes on. The worker thread
                    // stays here until the state is STOPPED, and every queued command waits behind
                    // it.
                    while (getState() != VideoPlayerState.STOPPED) {
                        AxisLog.v("Not stopped yet, waiting");
                        try {
                            VideoPlayer.this.wait();
                        } catch (InterruptedException e) {}
                    }
                } finally {
                    // Removed even if the teardown throws, so a finished stop never stays
                    // registered as a state listener.
                    removeStateChangedListener(this);
                }

                AxisLog.v("Player stopped");
            }
        }

        @Override
        public void onStateChanged(VideoPlayerState state) {
            synchronized (VideoPlayer.this) {
                // The only wait() on this monitor is in run(), on the single worker thread, so one
                // notify() is enough.
                VideoPlayer.this.notify();
            }
        }

        @Override
        public String toString() {
            return "StopStreamRunnable{}";
        }
    }
}
