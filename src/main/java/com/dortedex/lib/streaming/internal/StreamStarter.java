/*
 * Drives the opening of one stream: the constructor builds a VideoController, a VideoDecoder and
 * an FFmpegClient for the request, and start() launches the client. When the client reports
 * streamOpened, the listener gets a StreamSetupAck; accepting binds the listener's SurfaceProvider
 * to the controller and decoder, while denying tears the stream down. Setup ends through the
 * listener's done callback, with a null error once rendering starts or with an error if the
 * controller reaches STOPPING first. Control methods such as pause, resume and teardown are
 * synchronized on this starter and forward to the FFmpegClient and VideoController.
 */
package com.dortedex.lib.streaming.internal;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.StreamRequest;
import com.dortedex.lib.streaming.data.FrameStepInfo;
import com.dortedex.lib.streaming.internal.ffmpeg.FFmpegClient;
import com.dortedex.lib.streaming.internal.video.VideoDecoder;
import com.dortedex.lib.streaming.ui.SurfaceProvider;

public class StreamStarter implements FFmpegClient.FFmpegClientListener {

    private final StreamRequest streamRequest;
    /**
     * Set when the FFmpegClient reports the stream open and cleared on STOPPING during setup;
     * acceptStream binds a surface only while it is true.
     */
    private boolean streamOpened = false;
    /**
     * Cleared by teardown and never set again, so start() then throws and later accept or open
     * callbacks do nothing.
     */
    private boolean active = true;
    private final VideoController videoController;
    private final VideoDecoder videoDecoder;
    private final FFmpegClient ffmpegClient;
    private StreamSetupListener listener;

    /**
     * Registered in the constructor and removed by done or doneWithError, so it stops listening
     * once setup has an outcome.
     */
    private final OnStateChangedListener setupStateListener = new OnStateChangedListener() {
        @Override
        public void onStateChanged(VideoState state) {
            if (state == VideoState.STOPPING) {
                VideoController.Error error = videoController.getError();
                // A stop with no recorded error still ends setup as a failure, reported as
                // OPENING_STREAM.
                if (error == null) {
                    // OPENING_STREAM_TIMEOUT is sent from AbstractClient
                    // Other errors is sent from the videoController
                    error = VideoController.Error.OPENING_STREAM;
                }
                // Cleared so a later acceptStream reports STREAM_CLOSED instead of binding a
                // surface to a stopped stream.
                streamOpened = false;
                doneWithError(error);
            }
        }

        @Override
        public void onRenderingStarted() {
            // Notify the listener that setup is done
            done();
        }
    };

    /**
     * Handed to the listener through streamOpened; the listener answers with acceptStream or
     * denyStream.
     */
    private final StreamSetupAck streamSetupAck = new StreamSetupAck() {

        @Override
        public synchronized void acceptStream() {
            if (active) {
                AxisLog.d("StreamStarter's stream got accepted. Requesting the surface provider.");
                // The constructor already exchanged the texture once; the result of this second
                // exchange decides whether binding must wait for the surface.
                final SurfaceProvider surfaceProvider = listener.requestingSurfaceProvider();
                if (surfaceProvider.exchangeTexture(streamRequest.getDewarpInfo())) {
                    // Binding the new texture is asynchronous, so bind the surface provider
                    // once the surface is available.
                    surfaceProvider.setSurfaceAvailableRunnable(new Runnable() {
                        @Override
                        public void run() {
                            bindSurfaceProvider(surfaceProvider);
                        }
                    });
                } else {
                    bindSurfaceProvider(surfaceProvider);
                }

            }
        }

        @Override
        public void denyStream() {
            AxisLog.v("StreamStarter got denied. Tearing it down.");
            // No afterStop runnable is passed, so teardown only stops the client, clears its
            // buffers and stops the controller.
            teardown(null);
        }
    };

    interface StreamSetupAck {
        void acceptStream();
        void denyStream();
    }

    /**
     * Callbacks to the owner: it supplies the SurfaceProvider, learns when the stream opens, and
     * receives the setup result, where a null error means success.
     */
    interface StreamSetupListener {
        SurfaceProvider requestingSurfaceProvider();
        void streamOpened(boolean audioAvailable, FFmpegClient client, VideoController videoController, StreamRequest request, StreamSetupAck streamSetupAck);
        void done(StreamRequest request, VideoController.Error error);
    }

    public StreamStarter(
            final StreamRequest streamRequest,
            final StreamSetupListener listener,
            boolean isAudioOn,
            boolean isDecodedHistoryActive) {
        this.streamRequest = streamRequest;
        this.listener = listener;
        // Each starter owns a fresh controller and attaches it to the request, so the request,
        // client and starter share one controller.
        this.videoController = new VideoController();
        streamRequest.setVideoController(videoController);
        this.videoDecoder = new VideoDecoder(streamRequest.getResolution(), streamRequest.getPreferredDecoder());
        videoDecoder.setKeepDecodedHistory(isDecodedHistoryActive);
        this.ffmpegClient = new FFmpegClient(videoController, videoDecoder, streamRequest, this, isAudioOn);
        // Registered before start() launches the client, so a STOPPING reached during setup
        // reaches setupStateListener.
        videoController.addOnStateChangedListener(setupStateListener);

        // Exchange texture right away.
        // The actual change in surfaceProvider is done after onStreamOpened callback in [streamSetupAck.acceptStream]
        listener.requestingSurfaceProvider().exchangeTexture(streamRequest.getDewarpInfo());
    }

    /**
     * For an enqueued starter: if the stream is open, binds the surface and begins reading frames;
     * if it was never opened or stopped during setup, setup ends with STREAM_CLOSED.
     */
    public void acceptStream() {
        AxisLog.d("Accepting enqueued stream");
        if (streamOpened) {
            streamSetupAck.acceptStream();
            ffmpegClient.startReadingFrames();
        } else {
            doneWithError(VideoController.Error.STREAM_CLOSED);
            AxisLog.d("Stream is not open, unable to accept.");
        }
    }

    /**
     * A starter can be started only before teardown; afterwards this throws IllegalStateException.
     */
    public synchronized void start() {
        if (!active) {
            throw new IllegalStateException("You cannot start after having teared down.");
        }
        ffmpegClient.start();
    }

    public synchronized void teardown(final Runnable afterStop) {
        // Set first so acceptStream and streamOpened callbacks arriving later do nothing.
        active = false;

        // afterStop runs at once if the controller is already STOPPED, otherwise from a listener
        // on STOPPED, added before videoController.stop() so that transition is not missed.
        if (afterStop != null) {
            if (videoController.isStopped()) {
                afterStop.run();
            } else {
                videoController.addOnStateChangedListener(new OnStateChangedListener() {
                    @Override
                    public void onStateChanged(VideoState state) {
                        if (state == VideoState.STOPPED) {
                            afterStop.run();
                        }
                    }
                });
            }
        }

        ffmpegClient.stopStream();
        ffmpegClient.resetBuffers();
        videoController.stop();
    }

    public synchronized void teardownSilently(Runnable afterStop) {
        // Drops the controller's listeners, setupStateListener included, so the STOPPING caused by
        // this teardown reports no setup error; the afterStop listener is added afterwards by
        // teardown.
        videoController.clearListeners();
        teardown(afterStop);
    }

    @Override
    public void streamOpened(FFmpegClient client, boolean hasAudio) {
        boolean stillActive;
        synchronized (this) {
            streamOpened = true;
            stillActive = active;
        }

        // Reported without this starter's lock: the manager takes its own lock there, and its
        // methods take the manager's lock before a starter's.
        if (stillActive) {
            listener.streamOpened(hasAudio, client, videoController, streamRequest, streamSetupAck);
        } else {
            AxisLog.d("Stream was opened but StreamStarter is not active anymore.");
        }
    }

    public StreamRequest getStreamRequest() {
        return streamRequest;
    }

    /**
     * Clears the client's buffers without stopping the stream or the controller.
     */
    public synchronized void reset() {
        ffmpegClient.resetBuffers();
    }

    public boolean isPlaying() {
        return videoController.isPlaying();
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public synchronized void setPlaybackSpeed(float speed) {
        ffmpegClient.setPlaybackSpeed(speed);
    }

    /**
     * Pauses the client, then marks the controller paused; resumeStream follows the same order.
     */
    public synchronized void pauseStream() {
        ffmpegClient.pauseStream();
        videoController.pause();
    }

    public synchronized void resumeStream() {
        ffmpegClient.resumeStream();
        videoController.resume();
    }

    public synchronized void frameStepWithInfo(FrameStepInfo info) {
        ffmpegClient.frameStepWithInfo(info);
    }

    public synchronized void setAudioOn(boolean isAudioOn) {
        ffmpegClient.setAudioOn(isAudioOn);
    }

    public boolean isAudioOn() {
        return ffmpegClient.isAudioOn();
    }

    public long getCreationTime() {
        return ffmpegClient.getCreationTime();
    }

    /**
     * Called when rendering starts; removes setupStateListener so a later STOPPING is not reported
     * as a setup failure, then reports a null error.
     */
    private synchronized void done() {
        AxisLog.d("StreamStarter setup ended successfully.");
        videoController.removeOnStateChangedListener(setupStateListener);
        listener.done(streamRequest, null);
    }

    /**
     * Reached from STOPPING during setup or from acceptStream on a stream that is not open;
     * setupStateListener is removed before the listener is told.
     */
    private synchronized void doneWithError(VideoController.Error error) {
        AxisLog.d("StreamStarter setup ended with error: " + error);
        videoController.removeOnStateChangedListener(setupStateListener);
        listener.done(streamRequest, error);
    }

    /**
     * Returns early unless TestDebugSupport is activated; otherwise each state change and time
     * change refreshes the view tag for this surface, controller and request.
     */
    private synchronized void enableTestSupport(final SurfaceProvider surfaceProvider) {
        // Early out
        if (!TestDebugSupport.getInstance().isActivated()) {
            return;
        }

        // Register to onStateChanged
        videoController.addOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onStateChanged(VideoState state) {
                TestDebugSupport.getInstance().updateViewTag(surfaceProvider, videoController, streamRequest);
            }
        });

        // Register to onTimeChanged
        videoController.addOnTimeChangedListener(new OnTimeChangedListener() {
            @Override
            public void onTimeChanged(long newTime) {
                TestDebugSupport.getInstance().updateViewTag(surfaceProvider, videoController, streamRequest);
            }
        });
    }

    /**
     * Gives the same SurfaceProvider to controller and decoder, then adds test hooks; reached only
     * from the accept path, possibly deferred until the surface exists.
     */
    private void bindSurfaceProvider(SurfaceProvider surfaceProvider) {
        videoController.setSurfaceProvider(surfaceProvider);
        videoDecoder.setSurfaceProvider(surfaceProvider);
        enableTestSupport(surfaceProvider);
    }

}
