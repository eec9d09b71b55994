/*
 * Opening happens on a short-lived opener thread. The result reaches the listener, or the
 * controller as an error. The caller then calls startReadingFrames, which creates the submitter
 * clients and starts the extractor. After that, a dispatcher thread routes each frame by type
 * until the controller is stopping or stopped. The extractor is one object shared by this class
 * and both clients, and the controller's state is what ends every loop. Playback speed and the
 * audio setting are stored in fields, so values set before the clients exist are applied when they
 * are created. The synchronized methods guard the client fields against concurrent creation.
 */
package com.dortedex.lib.streaming.internal.ffmpeg;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.StreamRequest;
import com.dortedex.lib.streaming.audio.AudioSyncHelper;
import com.dortedex.lib.streaming.data.FrameStepInfo;
import com.dortedex.lib.streaming.internal.OnStateChangedListener;
import com.dortedex.lib.streaming.internal.VideoController;
import com.dortedex.lib.streaming.internal.VideoState;
import com.dortedex.lib.streaming.internal.audio.AudioSubmitterClient;
import com.dortedex.lib.streaming.internal.video.VideoDecoder;
import com.dortedex.lib.streaming.internal.video.VideoSubmitterClient;
import com.dortedex.mobileapps.rtspclient.lib.MediaFrame;

/**
 * Opens a stream request's stream through {@link FFmpegMediaExtractor} on its own thread and tells
 * the listener once it is open. When told to read, it starts the video (and, when the stream has
 * audio, the audio) clients and hands each frame the extractor reads to the client of its type.
 */
public class FFmpegClient {

    private static final String TAG = "FFmpegClient";

    /**
     * Called on the opener thread, not on the thread that called start, and only when the open
     * succeeded.
     */
    public interface FFmpegClientListener {
        void streamOpened(FFmpegClient client, boolean hasAudio);
    }

    private final VideoController videoController;
    private final VideoDecoder videoDecoder;
    private final StreamRequest streamRequest;
    private final FFmpegClientListener listener;
    private final FFmpegMediaExtractor mediaExtractor;
    /**
     * The audio setting asked for, kept here until an audio client exists and then also forwarded
     * to it.
     */
    private boolean isAudioOn;
    /**
     * Remembered so a video client created later in startReadingFrames starts at the last speed
     * set, not at 1.
     */
    private float playbackSpeed = 1;
    /**
     * Written by the opener thread on SUCCESS and read by startReadingFrames; while false, no
     * audio client is made and audio frames are dropped.
     */
    private boolean hasAudio;
    /**
     * Both clients stay null until startReadingFrames runs, so each forwarding method below checks
     * for null and does nothing before then.
     */
    private VideoSubmitterClient videoSubmitterClient;
    private AudioSubmitterClient audioSubmitterClient;
    private Thread dispatcher;

    public FFmpegClient(VideoController videoController, VideoDecoder videoDecoder,
                        StreamRequest streamRequest, FFmpegClientListener listener, boolean isAudioOn) {
        this.videoController = videoController;
        this.videoDecoder = videoDecoder;
        this.streamRequest = streamRequest;
        this.listener = listener;
        this.isAudioOn = isAudioOn;
        // Any extraction error is reported to the controller as READING_STREAM; this class does
        // not stop anything itself on that error.
        this.mediaExtractor = new FFmpegMediaExtractor(new FFmpegMediaExtractor.MediaExtractorErrorListener() {
            @Override
            public void onMediaExtractionError() {
                FFmpegClient.this.videoController.error(VideoController.Error.READING_STREAM);
            }
        });
        // Cancelling the extractor on STOPPING matters to dispatchFrames, which leaves its loop
        // only when the extractor is cancelled and its frame buffer is empty.
        videoController.addOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onStateChanged(VideoState state) {
                if (state == VideoState.STOPPING) {
                    mediaExtractor.cancel();
                }
            }
        });
    }

    /**
     * Opens the stream on a new thread.
     */
    public void start() {
        // A new thread is made on each call, so start returns at once and the outcome arrives
        // later through the listener or the controller.
        Thread opener = new Thread(new Runnable() {
            @Override
            public void run() {
                openStream();
            }
        }, "FFmpegClientOpener");
        opener.start();
    }

    private void openStream() {
        // Cleared before every open; VideoSubmitterClient later reports its first video frame's
        // timestamp to the same shared helper.
        AudioSyncHelper.resetFrameInfo();
        FFmpegMediaExtractor.OpenDataSourceResult result =
                mediaExtractor.openDataSource(streamRequest, false, true);
        AxisLog.d(TAG, "Open stream result: " + result);
        // Only SUCCESS reaches the listener. CANCELLED reports nothing, since it follows a cancel
        // from stopStream or STOPPING. The two known failures map to their own errors, and any
        // other result to the generic OPENING_STREAM error.
        switch (result) {
            case SUCCESS:
                // hasAudio is set before the listener runs, so a startReadingFrames call made from
                // inside streamOpened already sees it.
                hasAudio = mediaExtractor.getRtspClient().streamHasAudio();
                listener.streamOpened(this, hasAudio);
                break;
            case CANCELLED:
                break;
            case CERT_MISMATCH:
                videoController.error(VideoController.Error.OPENING_STREAM_CERT_VALIDATION);
                break;
            case OPEN_STREAM_ERROR:
                videoController.error(VideoController.Error.OPENING_FFMPEG_STREAM);
                break;
            default:
                videoController.error(VideoController.Error.OPENING_STREAM);
                break;
        }
    }

    /**
     * Starts the clients and the reading of frames. Every client is created before any of their
     * threads runs, so the controller waits for all of them before PLAYING.
     */
    public synchronized void startReadingFrames() {
        // If a stop began while the stream was opening, no clients or threads are created at all.
        if (videoController.isStopping() || videoController.isStopped()) {
            return;
        }
        // The video client is always created; the audio client only when the opened stream has
        // audio. Both read from this same extractor.
        videoSubmitterClient = new VideoSubmitterClient(videoController, streamRequest, videoDecoder, mediaExtractor);
        videoSubmitterClient.setPlaybackSpeed(playbackSpeed);
        if (hasAudio) {
            audioSubmitterClient = new AudioSubmitterClient(videoController, streamRequest, mediaExtractor);
            audioSubmitterClient.setAudioOn(isAudioOn);
        }
        // The extractor starts reading before the clients and the dispatcher run. Both clients
        // already exist by then, so the controller counts every one of them.
        mediaExtractor.startReadingFramesFromStream();
        videoSubmitterClient.start();
        if (audioSubmitterClient != null) {
            audioSubmitterClient.start();
        }
        dispatcher = new Thread(new Runnable() {
            @Override
            public void run() {
                dispatchFrames();
            }
        }, "FFmpegClientDispatcher");
        dispatcher.start();
    }

    private void dispatchFrames() {
        // The controller's state alone ends the loop; pausing does not stop dispatching, because
        // the clients handle pauses themselves.
        while (!videoController.isStopping() && !videoController.isStopped()) {
            MediaFrame frame = mediaExtractor.readNextFrame();
            if (frame == null) {
                // A null frame ends the loop only once the extractor is cancelled and its buffer
                // is drained, so frames buffered before a cancel are still dispatched; otherwise
                // it polls again at once.
                if (mediaExtractor.isCancelled() && mediaExtractor.getFramebufferSize() == 0) {
                    break;
                }
                continue;
            }
            // Audio is tested first, so an audio frame marked EOF goes to the audio client. Only
            // video frames and non-audio EOF frames reach the video client, and that is how its
            // decoder learns the stream ended.
            if (frame.getMediaType() == MediaFrame.MEDIATYPE_AUDIO) {
                // Read into a local once, so the null check and the call use the same reference;
                // without an audio client, audio frames are dropped.
                AudioSubmitterClient audio = audioSubmitterClient;
                if (audio != null) {
                    audio.addMediaFrame(frame);
                }
            } else if (frame.getMediaType() == MediaFrame.MEDIATYPE_VIDEO
                    || frame.getMediaStatus() == MediaFrame.MEDIASTATUS_STREAM_EOF) {
                // The returned flag is not checked: when the video queue stays full for 40 ms,
                // this frame is simply not delivered.
                videoSubmitterClient.addMediaFrame(frame);
            }
        }
        AxisLog.d(TAG, "Frame dispatching ended.");
    }

    /**
     * Only cancels the extractor and leaves the controller's state unchanged; dispatchFrames then
     * ends once the buffer is empty.
     */
    public void stopStream() {
        mediaExtractor.cancel();
    }

    /**
     * Releases the extractor first, then clears each existing client's queued frames; clients not
     * yet created are skipped.
     */
    public synchronized void resetBuffers() {
        mediaExtractor.release();
        if (videoSubmitterClient != null) {
            videoSubmitterClient.clientReset();
        }
        if (audioSubmitterClient != null) {
            audioSubmitterClient.clientReset();
        }
    }

    public synchronized void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (videoSubmitterClient != null) {
            videoSubmitterClient.setPlaybackSpeed(speed);
        }
    }

    public synchronized void pauseStream() {
        if (videoSubmitterClient != null) {
            videoSubmitterClient.pauseStream();
        }
        if (audioSubmitterClient != null) {
            audioSubmitterClient.pauseStream();
        }
    }

    public synchronized void resumeStream() {
        if (videoSubmitterClient != null) {
            videoSubmitterClient.resumeStream();
        }
        if (audioSubmitterClient != null) {
            audioSubmitterClient.resumeStream();
        }
    }

    public synchronized void frameStepWithInfo(FrameStepInfo info) {
        if (videoSubmitterClient != null) {
            videoSubmitterClient.frameStepWithInfo(info);
        }
    }

    public synchronized void setAudioOn(boolean isAudioOn) {
        this.isAudioOn = isAudioOn;
        if (audioSubmitterClient != null) {
            audioSubmitterClient.setAudioOn(isAudioOn);
        }
    }

    /**
     * Once the audio client exists, its own state is reported; before that, the value last asked
     * for.
     */
    public synchronized boolean isAudioOn() {
        return audioSubmitterClient != null ? audioSubmitterClient.isAudioOn() : isAudioOn;
    }

    /**
     * The stream's creation time in UTC milliseconds, -1 when unknown.
     */
    public long getCreationTime() {
        return mediaExtractor.getCreationTime();
    }
}
