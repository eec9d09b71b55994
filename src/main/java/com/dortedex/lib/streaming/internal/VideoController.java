/*
 * Each public state change checks under the lock and then calls setState, which checks again,
 * records the new state and tells the state listeners after releasing the lock. Listeners
 * therefore run without the lock, and changes from two threads can reach them in either order.
 * Stop, error and the last acknowledgement all end in setState, which refuses any move out of
 * STOPPED and any move from STOPPING except to STOPPED. notifyNewTimestampInMicroseconds feeds the
 * time listeners and also keeps the first and latest timestamps behind the play offset.
 */
package com.dortedex.lib.streaming.internal;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.ui.SurfaceProvider;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The state of one stream, shared by its client threads. Each client registers itself; a new state
 * asked for (STARTING on creation, STOPPING on stop) is left for the next one (PLAYING, STOPPED)
 * once every registered client has acknowledged it. Listeners are told outside the lock, on the
 * thread that changed the state.
 */
public class VideoController {

    public enum Error {
        OPENING_STREAM,
        OPENING_FFMPEG_STREAM,
        OPENING_STREAM_TIMEOUT,
        OPENING_STREAM_CERT_VALIDATION,
        CONFIGURING_MEDIA_CODEC,
        READING_STREAM,
        RENDER_TIMEOUT,
        STREAM_CLOSED
    }

    public enum Warning {
        FIRST_I_FRAME_LOST
    }

    public enum ThreadClient {
        VIDEO_SUBMITTER_CLIENT,
        VIDEO_RENDER_CLIENT,
        AUDIO_SUBMITTER_CLIENT,
        AUDIO_RENDER_CLIENT
    }

    /**
     * Copy-on-write lists let listeners be added or removed while a notification loop runs; the
     * loop walks the list as it was when it began.
     */
    private final List<OnStateChangedListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<OnTimeChangedListener> timeListeners = new CopyOnWriteArrayList<>();
    private final Set<ThreadClient> clients = EnumSet.noneOf(ThreadClient.class);
    /**
     * Filled by acknowledgeNewState and emptied when stopping begins. A client counts even if it
     * never registered, and with no clients the first acknowledgement completes the state.
     */
    private final Set<ThreadClient> acknowledged = EnumSet.noneOf(ThreadClient.class);

    private VideoState state = VideoState.STARTING;
    private Error error;
    private boolean renderingStarted;
    /**
     * -1 until the first timestamp arrives, which getPlayOffsetInMicros reads as no play yet.
     */
    private long firstTimestampMicros = -1;
    private long masterTimestampMicros;
    private SurfaceProvider surfaceProvider;

    public synchronized void register(ThreadClient client) {
        clients.add(client);
    }

    /**
     * A client has taken on the current state; the state moves on once all have.
     */
    public void acknowledgeNewState(ThreadClient client) {
        VideoState next = null;
        synchronized (this) {
            acknowledged.add(client);
            // Example: with the video submitter and renderer registered, the submitter's
            // acknowledgement leaves the state at STARTING; the renderer's then completes the set
            // and moves it to PLAYING. Acknowledgements in PLAYING or PAUSED only grow the set.
            if (acknowledged.containsAll(clients)) {
                if (state == VideoState.STARTING) {
                    next = VideoState.PLAYING;
                } else if (state == VideoState.STOPPING) {
                    next = VideoState.STOPPED;
                }
            }
        }
        if (next != null) {
            // Called outside the lock, so a stop may come in first; setState then refuses PLAYING
            // because the state is STOPPING.
            setState(next);
        }
    }

    public synchronized VideoState getState() {
        return state;
    }

    public synchronized boolean isStarting() {
        return state == VideoState.STARTING;
    }

    public synchronized boolean isPlaying() {
        return state == VideoState.PLAYING;
    }

    public synchronized boolean isPaused() {
        return state == VideoState.PAUSED;
    }

    public synchronized boolean isStopping() {
        return state == VideoState.STOPPING;
    }

    public synchronized boolean isStopped() {
        return state == VideoState.STOPPED;
    }

    public synchronized boolean isRenderingStarted() {
        return renderingStarted;
    }

    public synchronized Error getError() {
        return error;
    }

    /**
     * Records the first error, tells the listeners and stops the stream.
     */
    public void error(Error error) {
        synchronized (this) {
            // Only the first error is kept and reported; errors after stopping has begun are
            // dropped.
            if (this.error != null || state == VideoState.STOPPING || state == VideoState.STOPPED) {
                return;
            }
            this.error = error;
        }
        AxisLog.e("Stream error: " + error);
        for (OnStateChangedListener listener : stateListeners) {
            listener.onError(error);
        }
        // Listeners get onError before the STOPPING change that stop() reports.
        stop();
    }

    public void warning(Warning warning) {
        for (OnStateChangedListener listener : stateListeners) {
            listener.onWarning(warning);
        }
    }

    public void needStreamForBackwardStep(long playTimestampMicros) {
        for (OnStateChangedListener listener : stateListeners) {
            listener.onNeedStreamForBackwardStep(playTimestampMicros);
        }
    }

    /**
     * Asks every client to stop; STOPPED follows once all have (at once when none is registered).
     */
    public void stop() {
        boolean none;
        synchronized (this) {
            if (state == VideoState.STOPPING || state == VideoState.STOPPED) {
                return;
            }
            // Drops the startup acknowledgements so STOPPED waits for every client to acknowledge
            // the stop.
            acknowledged.clear();
            none = clients.isEmpty();
        }
        // A second stop passing the check at the same moment is absorbed, since setState ignores a
        // move to the current state.
        setState(VideoState.STOPPING);
        // With no client registered, listeners see STOPPING and then STOPPED at once.
        if (none) {
            setState(VideoState.STOPPED);
        }
    }

    public void pause() {
        synchronized (this) {
            // Pausing only works from PLAYING; a pause while STARTING is ignored, not deferred.
            if (state != VideoState.PLAYING) {
                return;
            }
        }
        setState(VideoState.PAUSED);
    }

    public void resume() {
        synchronized (this) {
            if (state != VideoState.PAUSED) {
                return;
            }
        }
        setState(VideoState.PLAYING);
    }

    /**
     * The end of the stream has been rendered.
     */
    public void done() {
        synchronized (this) {
            // DONE comes only from PLAYING or PAUSED; no acknowledgement leads out of it, but
            // stop() still can.
            if (state != VideoState.PLAYING && state != VideoState.PAUSED) {
                return;
            }
        }
        setState(VideoState.DONE);
    }

    public void renderingStarted() {
        synchronized (this) {
            // onRenderingStarted is sent once per controller, however many times this is called.
            if (renderingStarted) {
                return;
            }
            renderingStarted = true;
        }
        for (OnStateChangedListener listener : stateListeners) {
            listener.onRenderingStarted();
        }
    }

    public void notifyNewTimestampInMicroseconds(long timestampMicros) {
        synchronized (this) {
            if (firstTimestampMicros < 0) {
                firstTimestampMicros = timestampMicros;
            }
            masterTimestampMicros = timestampMicros;
        }
        for (OnTimeChangedListener listener : timeListeners) {
            listener.onTimeChanged(timestampMicros);
        }
    }

    /**
     * Timestamp of the last rendered video frame, which audio keeps to.
     */
    public synchronized long getMasterTimestampInMicros() {
        return masterTimestampMicros;
    }

    /**
     * Time played since the first rendered frame.
     */
    public synchronized long getPlayOffsetInMicros() {
        // Example: a first frame at 1,000,000 µs and a latest at 3,500,000 µs give 2,500,000;
        // before any frame it is 0.
        return firstTimestampMicros < 0 ? 0 : masterTimestampMicros - firstTimestampMicros;
    }

    public void newMediaSize(int width, int height) {
        SurfaceProvider provider;
        synchronized (this) {
            // The provider is read under the lock and called outside it, so setMediaSize runs
            // without the controller's lock.
            provider = surfaceProvider;
        }
        if (provider != null) {
            provider.setMediaSize(width, height);
        }
    }

    public synchronized void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        stateListeners.add(listener);
    }

    public void removeOnStateChangedListener(OnStateChangedListener listener) {
        stateListeners.remove(listener);
    }

    public void addOnTimeChangedListener(OnTimeChangedListener listener) {
        timeListeners.add(listener);
    }

    /**
     * Registered clients, state and error stay as they are.
     */
    public void clearListeners() {
        stateListeners.clear();
        timeListeners.clear();
    }

    private void setState(VideoState newState) {
        synchronized (this) {
            if (state == newState
                    || state == VideoState.STOPPED
                    || (state == VideoState.STOPPING && newState != VideoState.STOPPED)) {
                return;
            }
            AxisLog.d("Video controller state " + state + " -> " + newState);
            state = newState;
            if (newState == VideoState.STOPPING) {
                // Entering STOPPING by any path empties the acknowledgements, so only those given
                // after this count toward STOPPED.
                acknowledged.clear();
            }
        }
        for (OnStateChangedListener listener : stateListeners) {
            listener.onStateChanged(newState);
        }
    }
}
