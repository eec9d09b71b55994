/*
 * Runs the render loop that pulls decoded output buffers from the VideoDecoder's MediaCodec,
 * decides for each buffer whether to draw it to the surface, and reports format changes,
 * timestamps, errors and end of stream to the VideoController. Each buffer passes through
 * synchronizeDisplayRate, which drops frames before the requested start time and waits until a
 * frame's presentation time scaled by playback speed, and through shouldRenderFrame, which thins
 * frames with a precomputed index mask when the speed-adjusted rate is 30 fps or more. Frame
 * stepping, pause, resume and backward steps prepared by the decoder all alter that path through
 * fields shared with controller calls. A TimeoutTask, reset by each non-empty buffer while not
 * paused and stopped during pauses, reports RENDER_TIMEOUT through setRenderTimedOutError.
 */
package com.dortedex.lib.streaming.internal.video;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.StreamRequest;
import com.dortedex.lib.streaming.audio.AudioSyncHelper;
import com.dortedex.lib.streaming.data.FrameStepInfo;
import com.dortedex.lib.streaming.internal.AbstractClient;
import com.dortedex.lib.streaming.internal.OnStateChangedListener;
import com.dortedex.lib.streaming.internal.VideoController;
import com.dortedex.lib.streaming.internal.VideoState;
import com.dortedex.lib.util.TimeoutTask;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * This class is used by the {@link VideoController} to create a client to take decoded frames and render them to 
 * a surface.
 */
class VideoRenderingClient extends AbstractClient {

    private final static String TAG = "VideoRenderingClient";
    private final VideoDecoder videoDecoder;
    /**
     * Residues, modulo the rounded speed-adjusted frame rate, whose frames are drawn; rebuilt by
     * calculateFrameRateAdjustments and read by shouldRenderFrame, both under its own monitor.
     */
    private final Set<Integer> frameIndexRenderMask = new HashSet<>();
    /**
     * Counts buffers handled by the default branch, drawn or skipped, and selects the residue
     * looked up in frameIndexRenderMask.
     */
    private int frameCount = 0;
    /**
     * Wall-clock time and speed-scaled presentation time, both in ms, of the last pacing reset;
     * each frame's delay is measured from this pair.
     */
    private long baseTimeMillis;
    private long baseTimestampMillis;
    private boolean isFirstFrame = true;
    private boolean playbackSpeedChanged;
    /**
     * Latches once a buffer reaches targetTimeMicros, so later buffers with smaller timestamps are
     * no longer dropped.
     */
    private boolean targetTimeReached;
    private float playbackSpeedAdjustedFrameRate;
    private final long targetTimeMicros;
    private final int frameRate;
    private final int renderTimeoutMillis;
    private float playbackSpeed = 1;
    /**
     * Last reported timestamp, used to give the end-of-stream buffer a timestamp just after it;
     * reset to 0 at end of stream.
     */
    private long lastKnownRenderedPtsMicro = 0;
    private final boolean useFastForwardWhenBehind;
    /**
     * Set only when useFastForwardWhenBehind is false; they let calculateDisplayDelayInMillis
     * detect that rendering fell behind.
     */
    private long lastFrameRenderedTimeMillis;
    private long lastFrameExpectedPresentationTimeMillis;
    private boolean renderingStarted;
    private long pausedTimestampMillis;
    private boolean pauseAfterFirstFrameRendered;
    private TimeoutTask renderTimeoutTask;

    private FrameStepInfo frameStepInfo;

    /**
     * Bounds each dequeue wait at 100 ms, so an idle loop rechecks isStopping about that often.
     */
    private final static int DEQUEUE_OUTPUT_TIMEOUT_MICROS = 100_000;
    private final static long END_OF_STREAM_MICRO_OFFSET = 1000;
    private static final int MAX_FRAME_RATE_AT_FRAME_DROPPING = 30;

    VideoRenderingClient(final VideoController videoController,
                         VideoDecoder videoDecoder,
                         StreamRequest streamRequest,
                         long targetTimeMSOffset) {
        super(videoController, VideoController.ThreadClient.VIDEO_RENDER_CLIENT);

        this.videoDecoder = videoDecoder;
        targetTimeMicros = calculateTargetTime(streamRequest, targetTimeMSOffset);
        useFastForwardWhenBehind = streamRequest.useFastForwardWhenBehind();
        pauseAfterFirstFrameRendered = streamRequest.pauseAfterFirstFrameRendered();
        renderTimeoutMillis = calculateRenderTimeout(streamRequest.getRenderTimeoutInMillis(),
                AudioSyncHelper.hasAudioStream());
        renderTimeoutTask = createTimeoutTask(renderTimeoutMillis);

        // Entering STOPPING calls continueExecution(false), as clientStop and frameStepWithInfo
        // also do.
        videoController.addOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onStateChanged(VideoState state) {
                if (state == VideoState.STOPPING) {
                    continueExecution(false);
                }
            }
        });

        // A request frame rate of zero or less falls back to 15 fps. It is assigned before
        // calculateFrameRateAdjustments runs, since that multiplies it by the playback speed.
        frameRate = streamRequest.getFrameRate() > 0 ? streamRequest.getFrameRate() : 15;
        calculateFrameRateAdjustments();
    }

    /**
     * The change flag makes the next paced frame reset the base times at the new speed. Without
     * it, a frame at 10040 ms after a base of 10000 ms set at speed 1 would compute 5020 - 10000
     * at speed 2, a delay near -4980 ms.
     */
    void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        calculateFrameRateAdjustments();
        playbackSpeedChanged = true;
        AxisLog.d("Playback speed set to " + speed);
    }

    /**
     * Pause stream.
     */
    @Override
    public void pauseStream() {
        // The start time lets resumeStream shift the base by the paused span; stopping the timeout
        // task keeps a pause from reporting RENDER_TIMEOUT.
        pausedTimestampMillis = System.currentTimeMillis();
        isStreamPaused = true;
        renderTimeoutTask.stop();
    }

    /**
     * Resume paused stream.
     */
    @Override
    public void resumeStream() {
        // Shifts baseTimestampMillis by the paused span and restarts pacing from now with
        // isFirstFrame set, so the next frame renders at once and resets both bases.
        // pauseAfterFirstFrameRendered is cleared so the resumed stream does not pause again on
        // its first frame, and a fresh timeout task is created and started.
        continueExecution(true);
        long pausedTimeMillis = System.currentTimeMillis() - pausedTimestampMillis;
        pausedTimestampMillis = 0;
        baseTimestampMillis += pausedTimeMillis;
        baseTimeMillis = System.currentTimeMillis();
        isFirstFrame = true;
        pauseAfterFirstFrameRendered = false;
        renderTimeoutTask = createTimeoutTask(renderTimeoutMillis);
        renderTimeoutTask.start();
    }

    @Override
    protected void clientSetup() {
        AxisLog.d(TAG, "Setup Rendering Client");
    }

    @Override
    protected void clientPlay() {
        AxisLog.d(TAG, "ClientPlay in Rendering Client");

        renderTimeoutTask.start();
        // Process all available buffers in a loop.
        while (!videoController.isStopping()) {
            // While the decoder has a backward step pending nothing is dequeued; the loop spins
            // until flushIfNeeded clears the flag.
            if (videoDecoder.isFlushNeeded()) {
                continue;
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int bufferIndex;
            try {
                bufferIndex = videoDecoder.getDecoder().dequeueOutputBuffer(bufferInfo, DEQUEUE_OUTPUT_TIMEOUT_MICROS);
            } catch (IllegalStateException e) {
                AxisLog.d(TAG,
                        "Illegal state in MediaCodec, either too high resolution or surface was removed by user pressing back.");
                videoController.error(VideoController.Error.CONFIGURING_MEDIA_CODEC);
                break;
            }
            switch (bufferIndex) {
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                AxisLog.d(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                break;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                MediaFormat outputFormat;
                try {
                    outputFormat = videoDecoder.getDecoder().getOutputFormat();
                } catch (IllegalStateException e) {
                    AxisLog.e("Illegal state in MediaCodec, failed to get output format.");
                    videoController.error(VideoController.Error.CONFIGURING_MEDIA_CODEC);
                    // This break leaves only the switch; the loop goes on to the end-of-stream
                    // check and the next iteration.
                    break;
                }
                AxisLog.d(TAG, "INFO_OUTPUT_FORMAT_CHANGED, outputFormat=" + outputFormat);
                // The codec's output dimensions are forwarded as the new media size.
                videoController.newMediaSize(outputFormat.getInteger(MediaFormat.KEY_WIDTH),
                        outputFormat.getInteger(MediaFormat.KEY_HEIGHT));
                break;
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                AxisLog.v(TAG, "INFO_TRY_AGAIN_LATER -no output from decoder available");
                break;
            default:
                if (!isEmpty(bufferInfo) && !isStreamPaused) {
                    // When a good buffer is received, reset the alarm. 
                    // If no good buffers arrive within the render timeout, the error is set.
                    renderTimeoutTask.reset();
                }

                // Captured before synchronizeDisplayRate, which clears isFirstFrame through
                // calculateDisplayDelayInMillis; read afterwards it would be false once pacing has
                // run.
                boolean isFirstFrameToRenderAndPauseFrame = isFirstFrame && pauseAfterFirstFrameRendered;
                boolean renderFrame = synchronizeDisplayRate(bufferInfo);
                // A frame is drawn only if pacing allows it and, at high speed, its index is in
                // the mask.
                renderFrame = renderFrame && shouldRenderFrame();

                // A flush may have been requested while waiting, in that case drop this frame
                if (videoDecoder.isFlushNeeded()) {
                    // The buffer is neither released nor counted here; a MediaCodec flush returns
                    // all output buffers to the codec and invalidates their indices.
                    continue;
                }

                if (!videoController.isStopping()) {
                    boolean doRender;
                    try {
                        // If requested by frame stepping, make sure to decode and render target frame index
                        if (isFrameStepping() && !videoDecoder.isFrameRenderTargetReached()) {
                            AxisLog.v("Target frame not yet reached for frame step, skip rendering this frame");
                            videoDecoder.getDecoder().releaseOutputBuffer(bufferIndex, false);
                            videoDecoder.increaseRenderedFrameCount();
                            // Skipped frames advance the decoder's render count but not
                            // frameCount, and frameStepInfo is kept until the target frame is
                            // released.
                            continue;
                        }

                        // A step draws the frame that gets here regardless of pacing or the mask;
                        // clearFrameStepInfo afterwards limits a step to that one frame.
                        doRender = isFrameStepping() || renderFrame;
                        videoDecoder.getDecoder().releaseOutputBuffer(bufferIndex, doRender);
                        videoDecoder.increaseRenderedFrameCount();
                        clearFrameStepInfo();

                        // Pauses only if this first frame was actually drawn.
                        if (isFirstFrameToRenderAndPauseFrame && doRender) {
                            AxisLog.d("First frame has been rendered, now pausing stream");
                            pauseStream();
                            pauseAfterFirstFrameRendered = false;
                        }

                        // Recorded only without fast-forward, since only that mode's re-sync check
                        // in calculateDisplayDelayInMillis reads these.
                        if (!useFastForwardWhenBehind) {
                            lastFrameRenderedTimeMillis = System.currentTimeMillis();
                            lastFrameExpectedPresentationTimeMillis = bufferInfo.presentationTimeUs / 1000;
                        }
                    } catch (IllegalStateException e) {
                        AxisLog.e("Illegal state in MediaCodec, failed to release output buffer.");
                        videoController.error(VideoController.Error.CONFIGURING_MEDIA_CODEC);
                        // Like the format-change error, this break leaves only the switch.
                        break;
                    }

                    if (doRender) {
                        // renderingStarted is reported once, on the first drawn frame.
                        if (!renderingStarted) {
                            videoController.renderingStarted();
                            renderingStarted = true;
                        }

                        // An end-of-stream buffer is reported 1000 µs after the last reported
                        // timestamp instead of its own; for example, 2000000 becomes 2001000.
                        long timestamp = (isFlagSet(bufferInfo.flags, MediaCodec.BUFFER_FLAG_END_OF_STREAM))
                                ? lastKnownRenderedPtsMicro + END_OF_STREAM_MICRO_OFFSET
                                : bufferInfo.presentationTimeUs;
                        videoController.notifyNewTimestampInMicroseconds(timestamp);
                        lastKnownRenderedPtsMicro = timestamp;
                    }

                    AxisLog.v(TAG, "FRAME "
                            + (doRender ? "RENDERED" : "SKIPPED")
                            + ": "
                            + frameCount
                            + ":"
                            + bufferInfo.presentationTimeUs);

                }
                frameCount++;
                break;
            }

            // Stop rendering at end of stream.
            if (isFlagSet(bufferInfo.flags, MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                AxisLog.d(TAG, "BUFFER_FLAG_END_OF_STREAM, stop rendering.");
                lastKnownRenderedPtsMicro = 0;
                videoController.done();
                break;
            }
        }
        // Reached when stopping, on a dequeue failure, or at end of stream.
        renderTimeoutTask.stop();
    }

    @Override
    protected void clientStop() {
        continueExecution(false);
        renderTimeoutTask.stop();
    }

    @Override
    public void frameStepWithInfo(FrameStepInfo frameStepInfo) {
        this.frameStepInfo = frameStepInfo;
        continueExecution(false);
    }

    private boolean isFrameStepping() {
        return frameStepInfo != null;
    }

    private boolean isEmpty(MediaCodec.BufferInfo bufferInfo) {
        // A buffer with size, offset, flags and timestamp all zero is treated as bad: it is logged
        // and does not reset the render timeout, but it still goes through the rest of the loop.
        if ((bufferInfo.size == 0) && (bufferInfo.offset == 0) && (bufferInfo.flags == 0) && (bufferInfo.presentationTimeUs == 0)) {
            AxisLog.w(TAG, "Bad bufferInfo=" + bufferInfo);
            return true;
        }
        return false;
    }

    /**
     * Synchronizes the playback of a media source with a predefined target time and current display rate.
     *
     * @param bufferInfo        mediaCodec.BufferInfo
     * @return True when the frame should be rendered.
     **/
    private boolean synchronizeDisplayRate(MediaCodec.BufferInfo bufferInfo) {
        FrameStepInfo frameStepInfo = this.frameStepInfo;
        //frame stepping does not sleep frames, but renders immediately so return true here.
        if (frameStepInfo != null) {
            return true;
        }

        // Check if we are behind target time.
        if (!targetTimeReached) {
            // Before targetTimeMicros is first reached, early frames are dropped without pacing;
            // once one reaches it, this check is skipped for good.
            if (bufferInfo.presentationTimeUs < targetTimeMicros) {
                AxisLog.d(TAG, "Target time not reached. " + bufferInfo.presentationTimeUs + ":" + targetTimeMicros);
                return false;
            }

            AxisLog.d(TAG, "Target time reached. " + bufferInfo.presentationTimeUs + ":" + targetTimeMicros);
            targetTimeReached = true;
        }

        long sleepTime = calculateDisplayDelayInMillis(bufferInfo);
        if (sleepTime > 0) {
            // A delay longer than the render timeout is reported as RENDER_TIMEOUT and the frame
            // is dropped instead of waited for.
            if (sleepTime > renderTimeoutMillis) {
                setRenderTimedOutError();
                return false;
            } else {
                // The frame is early, wait until its presentation time.
                AxisLog.v(TAG, "Sleeping " + sleepTime + " ms");
                synchronized (synchronizeFrameLock) {
                    try {
                        // The wait is on the shared synchronizeFrameLock, so a notify on that lock
                        // ends it early; an interrupt drops the frame.
                        synchronizeFrameLock.wait(sleepTime);
                    } catch (InterruptedException e) {
                        return false;
                    }
                }
            }
        }

        // A step request that arrives during the wait makes the frame render without calling
        // sleepIfPaused.
        return isFrameStepping() || sleepIfPaused();
    }

    /**
     * Every frame renders below 30 speed-adjusted fps or at speeds up to 1.001. Otherwise
     * frameCount modulo the rounded rate is looked up in the mask: at 30 fps and speed 2 the rate
     * is 60 and the mask holds 0, 2, up to 58, so every other frame is drawn.
     */
    private boolean shouldRenderFrame() {
        // check if the current frame is a frame to be rendered, used for framerate matching
        if (playbackSpeedAdjustedFrameRate < MAX_FRAME_RATE_AT_FRAME_DROPPING || playbackSpeed <= 1.001f) {
            return true;
        } else {
            synchronized (frameIndexRenderMask) {
                return frameIndexRenderMask.contains(frameCount % Math.round(playbackSpeedAdjustedFrameRate));
            }
        }
    }

    /**
     * Returns the ms to wait before drawing; zero or negative means draw now. The first frame, or
     * the first after a speed change, resets the bases and returns 0.
     */
    private long calculateDisplayDelayInMillis(MediaCodec.BufferInfo bufferInfo) {
        long presentationTimeMillis = bufferInfo.presentationTimeUs / 1000;

        if (isFirstFrame || playbackSpeedChanged) {
            isFirstFrame = false;
            playbackSpeedChanged = false;
            return resetBaseTimes(presentationTimeMillis);
        }

        if (!useFastForwardWhenBehind && bufferInfo.presentationTimeUs > 0) {
            long presentationDeltaMillis = presentationTimeMillis - lastFrameExpectedPresentationTimeMillis;
            long renderDeltaMillis = System.currentTimeMillis() - lastFrameRenderedTimeMillis;
            // A frame whose wall-clock gap since the last render exceeds its presentation gap
            // resets the bases and renders at once, so lateness does not build up.
            if (renderDeltaMillis > presentationDeltaMillis) {
                AxisLog.v(TAG, "Render re-sync adjusted. Was off with: "
                        + (renderDeltaMillis - presentationDeltaMillis)
                        + " ms.");
                return resetBaseTimes(presentationTimeMillis);
            }
        }

        // Recalculate presentation time from set playback speed.
        long adjustedPresentationTimeMillis = (long) (presentationTimeMillis / playbackSpeed);

        // With bases set at wall time T for a frame at 1000 ms at speed 1, a frame at 1040 ms seen
        // at T+10 waits 1040 - 1000 - 10 = 30 ms; at speed 2 the values are 520 and 500, so it
        // waits 10 ms.
        return baseTimeMillis + (adjustedPresentationTimeMillis - baseTimestampMillis) - System.currentTimeMillis();
    }

    private long resetBaseTimes(long presentationTimeMillis) {
        // Anchors pacing at this frame by pairing its speed-scaled presentation time with now;
        // returning 0 means no wait.
        baseTimestampMillis = (long) (presentationTimeMillis / playbackSpeed);
        baseTimeMillis = System.currentTimeMillis();
        return 0;
    }

    /**
     * Each call builds a new task, which resumeStream relies on after pauseStream has stopped the
     * old one.
     */
    private TimeoutTask createTimeoutTask(int timeOut) {
        AxisLog.d(TAG, "Creating Render timeout task with timeout:" + timeOut);
        return new TimeoutTask("RenderingTimeoutTask - " + threadClient, new Runnable() {
            @Override
            public void run() {
                setRenderTimedOutError();
            }
        }, timeOut);
    }

    /**
     * Doubled when an audio stream exists, so 5000 ms becomes 10000 ms; the result also caps a
     * single pacing wait.
     */
    private int calculateRenderTimeout(int renderTimeoutMillis, boolean hasAudioStream){
        if (hasAudioStream){
            AxisLog.d(TAG,"Render timeout extended because of audio stream!");
            // Double the timeout if an audio stream exists
            renderTimeoutMillis *= 2;
        }
        return renderTimeoutMillis;
    }

    /**
     *    The Render client has not been able to dequeue frames in good condition for timeout ms.
     */
    private void setRenderTimedOutError() {
        videoController.error(VideoController.Error.RENDER_TIMEOUT);
        AxisLog.e(TAG, "Render thread received no valid frames.");
    }

    /**
     * Playback speed adjustment calculates which frame indices to render over a fixed number of frames,
     * used to drop frames when the speed adjusted frame rate reaches the max frame rate at frame dropping.
     */
    private void calculateFrameRateAdjustments() {
        playbackSpeedAdjustedFrameRate = frameRate * playbackSpeed;
        synchronized (frameIndexRenderMask) {
            frameIndexRenderMask.clear();
            /* Populate frameIndexRenderMask with up to max frame rate frame indices, spread evenly over the speed
             * adjusted frame rate. Frames whose index modulo the speed adjusted frame rate is not in the mask
             * are skipped.
             */
            float ratio = playbackSpeedAdjustedFrameRate / MAX_FRAME_RATE_AT_FRAME_DROPPING;
            for (int i = 0; i < MAX_FRAME_RATE_AT_FRAME_DROPPING; i++) {
                frameIndexRenderMask.add(Math.round(i * ratio));
            }
            AxisLog.d(TAG, "Render mask re-populated for frame rate: "
                    + frameRate
                    +
                    ", playback speed: " + playbackSpeed +
                    ", speed adjusted frame rate: " + playbackSpeedAdjustedFrameRate + ", max frame rate at frame dropping: " +
                    MAX_FRAME_RATE_AT_FRAME_DROPPING +
                    ". Result: " + frameIndexRenderMask);
        }
    }

    private void clearFrameStepInfo() {
        if (frameStepInfo != null) {
            frameStepInfo = null;
        }
    }

    /**
     * True only when every bit of bitMask is set in flags.
     */
    private boolean isFlagSet(int flags, int bitMask) {
        return (flags & bitMask) == bitMask;
    }
}
