package com.dortedex.lib.streaming.internal;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.StreamRequest;
import com.dortedex.lib.streaming.data.FrameStepInfo;
import com.dortedex.lib.streaming.internal.ffmpeg.FFmpegClient;
import com.dortedex.lib.streaming.ui.SurfaceProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the player's current stream and at most one enqueued one. A started stream becomes current
 * at once; a seamless one only when it has opened, the current one playing until then. An enqueued
 * stream is opened ahead and becomes current when a start asks for the same URL. Only a seamless
 * start while a stream plays is a transition: its start and the end of its setup are reported.
 */
public class StreamingManager implements StreamStarter.StreamSetupListener {

    public interface StreamingManagerListener {
        void videoControllerUpdated(VideoController videoController);

        void transitionStart(StreamRequest streamRequest);

        void transitionEnd(StreamRequest streamRequest, VideoController.Error error);
    }

    /**
     * Setup results are handed on from here, in order: a starter reports done() holding its own
     * lock, and the player's transition listener takes the player's lock, which the player's
     * commands hold while they reach a starter through this manager.
     */
    private static final Executor SETUP_RESULTS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "StreamingManager setup results");
        thread.setDaemon(true);
        return thread;
    });

    private final SurfaceProvider surfaceProvider;
    private final StreamingManagerListener listener;
    private volatile StreamStarter current;
    private volatile StreamStarter seamlessNext;
    private StreamStarter enqueued;
    private volatile StreamRequest transition;   // the seamless start a transition was reported for
    private boolean audioOn = true;
    private boolean frameSteppingEnabled;
    private float playbackSpeed = 1;

    public StreamingManager(SurfaceProvider surfaceProvider, StreamingManagerListener listener) {
        this.surfaceProvider = surfaceProvider;
        this.listener = listener;
    }

    public synchronized void startStreamAsync(StreamRequest request, boolean seamless, boolean sneakStart) {
        transition = null;
        if (seamlessNext != null) {
            seamlessNext.teardownSilently(null);
            seamlessNext = null;
        }
        StreamStarter starter;
        if (enqueued != null && request.getUrl().equals(enqueued.getStreamRequest().getUrl())) {
            AxisLog.d("Starting the enqueued stream");
            starter = enqueued;
            enqueued = null;
            makeCurrent(starter);
            starter.acceptStream();
            return;
        }
        starter = new StreamStarter(request, this, audioOn, frameSteppingEnabled);
        if (seamless && current != null) {
            seamlessNext = starter;
            transition = request;
            listener.transitionStart(request);
        } else {
            makeCurrent(starter);
        }
        starter.start();
    }

    public synchronized void startEnqueueStreamAsync(StreamRequest request) {
        if (enqueued != null) {
            enqueued.teardownSilently(null);
        }
        enqueued = new StreamStarter(request, this, audioOn, frameSteppingEnabled);
        enqueued.start();
    }

    public synchronized boolean hasEnqueuedStream() {
        return enqueued != null;
    }

    public synchronized void clearQueue() {
        if (enqueued != null) {
            enqueued.teardownSilently(null);
            enqueued = null;
        }
    }

    private void makeCurrent(StreamStarter starter) {
        setCurrent(starter);
        listener.videoControllerUpdated(starter.getVideoController());
    }

    private void setCurrent(StreamStarter starter) {
        if (current != null && current != starter) {
            current.teardownSilently(null);
        }
        current = starter;
        current.setPlaybackSpeed(playbackSpeed);
    }

    @Override
    public SurfaceProvider requestingSurfaceProvider() {
        return surfaceProvider;
    }

    /**
     * The current or seamless stream is taken at once; an enqueued one waits for its start. The
     * seamless one is taken and made current under the manager's lock (the opening starter holds
     * none here), so a start or teardown meanwhile comes wholly before or after it. The player is
     * told outside the lock, as its commands take the player's lock before the manager's.
     */
    @Override
    public void streamOpened(boolean audioAvailable, FFmpegClient client,
                                          VideoController videoController, StreamRequest request,
                                          StreamStarter.StreamSetupAck streamSetupAck) {
        StreamStarter next = null;
        synchronized (this) {
            if (seamlessNext != null && seamlessNext.getVideoController() == videoController) {
                next = seamlessNext;
                seamlessNext = null;
                setCurrent(next);
            } else if (current == null || current.getVideoController() != videoController) {
                AxisLog.d("Stream opened and waits in the queue");
                return;
            }
        }
        if (next != null) {
            listener.videoControllerUpdated(videoController);
        }
        streamSetupAck.acceptStream();
        client.startReadingFrames();
    }

    @Override
    public void done(StreamRequest request, VideoController.Error error) {
        if (request != transition) {
            return;
        }
        transition = null;
        SETUP_RESULTS.execute(() -> listener.transitionEnd(request, error));
    }

    public synchronized void teardownStreams() {
        if (current != null) {
            current.teardown(null);
            current = null;
        }
        if (seamlessNext != null) {
            seamlessNext.teardownSilently(null);
            seamlessNext = null;
        }
    }

    public synchronized void resetBuffers() {
        if (current != null) {
            current.reset();
        }
    }

    public synchronized void pauseStream() {
        if (current != null) {
            current.pauseStream();
        }
    }

    public synchronized void resumeStream() {
        if (current != null) {
            current.resumeStream();
        }
    }

    public synchronized void frameStepWithInfo(FrameStepInfo info) {
        if (current != null) {
            current.frameStepWithInfo(info);
        }
    }

    public synchronized void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (current != null) {
            current.setPlaybackSpeed(speed);
        }
    }

    public synchronized void setAudioOn(boolean on) {
        audioOn = on;
        if (current != null) {
            current.setAudioOn(on);
        }
    }

    public synchronized boolean isAudioOn() {
        return current != null ? current.isAudioOn() : audioOn;
    }

    public synchronized void setEnableFrameStepping(boolean enable) {
        frameSteppingEnabled = enable;
    }

    public synchronized boolean isFrameSteppingEnabled() {
        return frameSteppingEnabled;
    }

    /**
     * The current stream's creation time in UTC milliseconds, -1 when unknown.
     */
    public synchronized long getCreationTime() {
        return current != null ? current.getCreationTime() : -1;
    }
}
