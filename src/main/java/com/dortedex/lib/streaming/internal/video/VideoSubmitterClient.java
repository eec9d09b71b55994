/*
 * The base client runs this on its own thread, calling clientSetup, then clientPlay, and
 * clientStop when stopping. Setup starts the decoder and a rendering client, and clientPlay moves
 * frames from the bounded queue into decoder input buffers. Frames arrive from FFmpegClient's
 * dispatcher thread through addMediaFrame. While the decoder replays history, history frames come
 * before queued ones and are not stored again. Pause, resume and frame steps go both to this loop
 * and to the renderer. Stopping first ends the loop, then waits for the renderer before stopping
 * the decoder it uses.
 */
package com.dortedex.lib.streaming.internal.video;

import android.media.MediaCodec;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.StreamRequest;
import com.dortedex.lib.streaming.audio.AudioSyncHelper;
import com.dortedex.lib.streaming.data.FrameStepInfo;
import com.dortedex.lib.streaming.data.FrameStepInfoType;
import com.dortedex.lib.streaming.data.MediaFrameInfo;
import com.dortedex.lib.streaming.internal.AbstractStreamClient;
import com.dortedex.lib.streaming.internal.OnStateChangedListener;
import com.dortedex.lib.streaming.internal.VideoController;
import com.dortedex.lib.streaming.internal.VideoState;
import com.dortedex.lib.streaming.internal.ffmpeg.FFmpegMediaExtractor;
import com.dortedex.mobileapps.rtspclient.lib.MediaFrame;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Starts the video decoder and its {@link VideoRenderingClient}, then feeds the decoder the video
 * frames queued by the reader. Decoded frames are kept as history when frame stepping is on, so a
 * backward step replays them from the nearest earlier I-frame.
 */
public class VideoSubmitterClient extends AbstractStreamClient {

    private static final String TAG = "VideoSubmitterClient";
    /**
     * At most 300 frames wait for the decoder; beyond that the producer waits and then the frame
     * is dropped.
     */
    private static final int QUEUE_SIZE = 300;
    /**
     * Used both for offer and for poll, so when idle the play loop rechecks isStopping at least
     * every 40 ms.
     */
    private static final int TIMEOUT_QUEUE_MILLIS = 40;
    /**
     * 50,000 µs, that is 50 ms per wait for a free decoder input buffer, between which submit
     * rechecks isStopping.
     */
    private static final int DEQUEUE_INPUT_TIMEOUT_MICROS = 50000;

    private final BlockingQueue<MediaFrame> mediaFrameQueue = new ArrayBlockingQueue<>(QUEUE_SIZE);
    private final VideoDecoder videoDecoder;
    private final FFmpegMediaExtractor mediaExtractor;
    private VideoRenderingClient videoRenderingClient;
    private float playbackSpeed = 1;
    /**
     * Stays false when setup failed, which makes clientPlay return at once and keeps clientStop
     * from stopping a decoder that never started.
     */
    private boolean decoderStarted;
    /**
     * Set by the first non-EOF frame submitted and cleared by clientReset, so the first frame
     * after a reset is reported and checked again.
     */
    private boolean firstFrameSubmitted;
    /**
     * Counts only frames stored in history; clientReset does not set it back to 0.
     */
    private int frameIndex;

    public VideoSubmitterClient(VideoController videoController, StreamRequest request,
                                VideoDecoder videoDecoder, FFmpegMediaExtractor mediaExtractor) {
        super(videoController, request, VideoController.ThreadClient.VIDEO_SUBMITTER_CLIENT);
        this.videoDecoder = videoDecoder;
        this.mediaExtractor = mediaExtractor;
        // On STOPPING the base client is told not to continue, which lets a paused clientPlay
        // return from sleepIfPaused with false and leave its loop.
        videoController.addOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onStateChanged(VideoState state) {
                if (state == VideoState.STOPPING) {
                    continueExecution(false);
                }
            }
        });
    }

    /**
     * Shares this object's lock with the block in clientSetup, so a speed set while the renderer
     * is being created is either passed at its creation or forwarded here.
     */
    public synchronized void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (videoRenderingClient != null) {
            videoRenderingClient.setPlaybackSpeed(speed);
        }
    }

    /**
     * False when the queue stayed full for 40 ms.
     */
    public boolean addMediaFrame(MediaFrame frame) {
        try {
            // Blocks the dispatcher thread for up to 40 ms; both a timeout and an interrupt give
            // false, and the frame is not kept.
            return mediaFrameQueue.offer(frame, TIMEOUT_QUEUE_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    @Override
    protected void clientSetup() {
        try {
            // Any exception here becomes a CONFIGURING_MEDIA_CODEC error, and no renderer is
            // created.
            videoDecoder.startAndWaitForDecoder(mediaExtractor);
        } catch (Exception e) {
            AxisLog.e(TAG, "Could not start the video decoder: " + e);
            videoController.error(VideoController.Error.CONFIGURING_MEDIA_CODEC);
            return;
        }
        decoderStarted = true;
        // The renderer is created under the lock that setPlaybackSpeed takes, then started outside
        // it.
        synchronized (this) {
            videoRenderingClient = new VideoRenderingClient(videoController, videoDecoder, request,
                    mediaExtractor.getCreationTime());
            videoRenderingClient.setPlaybackSpeed(playbackSpeed);
        }
        videoRenderingClient.start();
    }

    @Override
    protected void clientPlay() {
        while (!videoController.isStopping() && decoderStarted) {
            MediaFrame frame;
            // While history is being replayed and no flush is pending, history frames are
            // submitted without the pause check and without being stored again; a null pop just
            // loops.
            if (videoDecoder.isDecodingHistory() && !videoDecoder.isFlushNeeded()) {
                frame = videoDecoder.popNextInHistory();
                if (frame != null) {
                    submit(frame, false);
                }
                continue;
            }
            try {
                // A timed poll, not take, so the loop notices a stop within 40 ms even when no
                // frames arrive.
                frame = mediaFrameQueue.poll(TIMEOUT_QUEUE_MILLIS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                continue;
            }
            if (frame == null) {
                continue;
            }
            // The pause wait comes after a frame has been taken, so that frame is held while
            // paused and submitted on resume. When sleepIfPaused returns false, the loop ends and
            // the frame is never submitted.
            if (!sleepIfPaused()) {
                break;
            }
            submit(frame, true);
        }
    }

    private void submit(MediaFrame frame, boolean keepInHistory) {
        MediaCodec decoder = videoDecoder.getDecoder();
        boolean endOfStream = frame.getMediaStatus() == MediaFrame.MEDIASTATUS_STREAM_EOF;
        byte[] data = frame.getFrameData();
        // Only an EOF frame may lack data; any other frame without data is skipped before it can
        // reach the decoder.
        if (!endOfStream && data == null) {
            return;
        }
        long pts = mediaExtractor.getSampleTimeInMicroseconds(frame);
        boolean isIFrame = frame.getMediaStatus() == MediaFrame.MEDIASTATUS_SYNC_FRAME;
        // Only the first non-EOF frame reports its timestamp to the audio sync helper, and it
        // warns when that frame is not an I-frame.
        if (!firstFrameSubmitted && !endOfStream) {
            firstFrameSubmitted = true;
            AudioSyncHelper.getFirstFrameListener().onGotFirstVideoFrame(pts);
            if (!isIFrame) {
                videoController.warning(VideoController.Warning.FIRST_I_FRAME_LOST);
            }
        }
        // Retries until the decoder frees an input buffer; if stopping starts first, the frame is
        // left unsubmitted.
        while (!videoController.isStopping()) {
            int index = decoder.dequeueInputBuffer(DEQUEUE_INPUT_TIMEOUT_MICROS);
            if (index < 0) {
                continue;
            }
            ByteBuffer input = decoder.getInputBuffer(index);
            int size = 0;
            // An EOF frame, or a missing buffer, is queued with size 0. For example, a 1,200-byte
            // frame at 40,000 µs is queued as size 1,200, time 40,000 and flags 0. EOF is queued
            // with size 0, time 0 and the end-of-stream flag.
            if (!endOfStream && input != null) {
                input.clear();
                input.put(data);
                size = data.length;
            }
            decoder.queueInputBuffer(index, 0, size, endOfStream ? 0 : pts,
                    endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            if (!endOfStream) {
                // Counted for every data frame, replayed or live; only live frames get a history
                // index.
                videoDecoder.increaseDecodedFrameCount();
                if (keepInHistory) {
                    videoDecoder.addMediaFrameToHistory(new MediaFrameInfo(frame, frameIndex++, isIFrame));
                }
            }
            return;
        }
    }

    @Override
    public void pauseStream() {
        // Pausing only sets the flag that sleepIfPaused reads, while resuming goes through
        // continueExecution(true).
        isStreamPaused = true;
        if (videoRenderingClient != null) {
            videoRenderingClient.pauseStream();
        }
    }

    @Override
    public void resumeStream() {
        continueExecution(true);
        if (videoRenderingClient != null) {
            videoRenderingClient.resumeStream();
        }
    }

    /**
     * A backward step replays the history; without history (or at its start) the player is asked for
     * a stream from before the current frame.
     */
    @Override
    public void frameStepWithInfo(FrameStepInfo frameStepInfo) {
        // When a backward step is served from history, the renderer is told; when it is not, only
        // the controller is asked for a new stream, and the renderer is not told. A forward step
        // lets the play loop continue before the renderer steps.
        if (frameStepInfo.getType() == FrameStepInfoType.Backward) {
            if (!videoDecoder.isKeepingDecodedHistory() || !videoDecoder.stepBackward()) {
                videoController.needStreamForBackwardStep(videoController.getPlayOffsetInMicros()
                        + videoDecoder.getTimestampDiffBetweenHistoryFrames());
                return;
            }
        } else {
            continueExecution(true);
        }
        if (videoRenderingClient != null) {
            videoRenderingClient.frameStepWithInfo(frameStepInfo);
        }
    }

    @Override
    public void clientReset() {
        // Drops every queued frame and re-arms the first-frame report; history and frameIndex are
        // left as they are.
        mediaFrameQueue.clear();
        firstFrameSubmitted = false;
    }

    @Override
    protected void clientStop() {
        // The loop is ended and the renderer joined before the decoder stops, so the renderer no
        // longer uses it. release runs even when setup failed.
        continueExecution(false);
        if (videoRenderingClient != null) {
            try {
                videoRenderingClient.join();
            } catch (InterruptedException e) {
                AxisLog.e(TAG, "Unable to wait for VideoRenderingClient.");
            }
        }
        if (decoderStarted) {
            videoDecoder.getDecoder().stop();
        }
        videoDecoder.release();
    }
}
