/*
 * Decodes video onto a Surface through a MediaCodec and keeps a bounded, newest-first history of
 * submitted frames so playback can step backward. startAndWaitForDecoder blocks until a surface
 * exists, either from the constructor or later through setSurfaceProvider, then builds a
 * MediaFormat from the extractor and swaps in a newly configured and started codec. A backward
 * step is split across calls: stepBackward sets the target and flags, flushIfNeeded flushes the
 * codec and picks the newest I-frame at or before the target, and popNextInHistory hands back
 * frames from that I-frame forward in time. The rendering counters tell the caller when the target
 * frame is reached. The counters and flags are plain fields shared by these callers; only the
 * history queue and the surface are guarded by locks.
 */
package com.dortedex.lib.streaming.internal.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.media.data.Resolution;
import com.dortedex.lib.streaming.data.MediaFrameInfo;
import com.dortedex.lib.streaming.internal.ffmpeg.FFmpegMediaExtractor;
import com.dortedex.lib.streaming.internal.ffmpeg.FFmpegMediaFormatFactory;
import com.dortedex.lib.streaming.internal.ffmpeg.InvalidCodecException;
import com.dortedex.lib.streaming.ui.SurfaceProvider;
import com.dortedex.mobileapps.rtspclient.lib.MediaFrame;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Wraps the {@link MediaCodec} used to decode video onto a surface and keeps a history of submitted frames so that
 * playback can step backward.
 */

public class VideoDecoder {

    /**
     * Cap on history entries; adding one more drops the oldest, so a backward step can only reach
     * frames still among the last 100 added.
     */
    private static final int VIDEO_SUBMIT_HISTORY_QUEUE_SIZE = 100;

    private MediaCodec mediaCodec;

    /**
     * Frame index a backward step must render; stepBackward sets it to one less than the frame on
     * screen.
     */
    private int targetRenderFrameIndex;
    /**
     * Count of output buffers released since the last repositioning; a flush rewinds it to the
     * chosen I-frame's index minus one, so releasing that frame brings it to the frame's index.
     */
    private int currentRenderingIndex;
    private int decodedFrameCount;
    /**
     * Position in the history queue of the frame popNextInHistory returns next; NO_FRAME_INDEX
     * when replay has nothing left.
     */
    private int currentHistoryIndex = -1;
    private final static int NO_FRAME_INDEX = -1;

    private String preferredDecoder;

    private boolean isDecodingHistory;
    /**
     * Set by stepBackward and cleared only by flushIfNeeded, so the codec is flushed once per
     * step.
     */
    private boolean flushIsNeeded;
    private boolean keepDecodedHistory;

    private Surface surface;
    private Resolution resolution;

    private final Object surfaceLock = new Object();
    private final Object mediaFrameHistoryQueueLock = new Object();
    /**
     * Newest frame at position 0, oldest at the end; guarded by mediaFrameHistoryQueueLock.
     */
    private ArrayList<MediaFrameInfo> mediaFrameHistoryQueue = new ArrayList<>(VIDEO_SUBMIT_HISTORY_QUEUE_SIZE);

    /**
     * Constructor.
     *
     * @param resolution The resolution of the incoming video
     * @param surface   The surface to display decoded video frames on.
     * @param preferredDecoder Name of the codec to try first, or null to pick one by mime type.
     */
    public VideoDecoder(Resolution resolution, Surface surface, String preferredDecoder) {
        this.resolution = resolution;
        this.surface = surface;
        this.preferredDecoder=preferredDecoder;
    }

    public VideoDecoder(Resolution resolution){
        // Without a surface, startAndWaitForDecoder blocks until setSurfaceProvider supplies one.
        this(resolution, null, null);
    }

    /**
     * Constructor.
     *
     * @param resolution The resolution of the incoming video
     * @param surface   The surface to display decoded video frames on.
     */
    public VideoDecoder(Resolution resolution, Surface surface ) {
        this(resolution, surface, null);
    }

    public VideoDecoder(Resolution resolution, String preferredDecoderName){
        this(resolution, null, preferredDecoderName);
    }
    /**
     * @return The media codec implementation of the decoder.
     */
    public MediaCodec getDecoder() {
        return mediaCodec;
    }

    /**
     * Release the decoder.
     */
    public void release() {
        AxisLog.d("Releasing video decoder.");
        // Nothing happens when no codec has been created yet.
        if (mediaCodec != null) {
            AxisLog.d("Releasing media codec.");
            mediaCodec.release();
        }
    }

    /**
     * If the provider already has a surface it is used at once and any pending callback is
     * cleared; otherwise a callback is registered that passes the surface on when it becomes
     * available, waking a thread waiting in startAndWaitForDecoder.
     */
    public void setSurfaceProvider(final SurfaceProvider surfaceProvider) {
        Surface surfaceToUse = surfaceProvider.getSurface();
        if (surfaceToUse != null) {
            AxisLog.v("Surface was not null, setting it to the video decoder.");
            setSurface(surfaceProvider.getSurface());
            surfaceProvider.setSurfaceAvailableRunnable(null);
        } else {
            AxisLog.v("Surface was null, setting it after its ready.");
            surfaceProvider.setSurfaceAvailableRunnable(new Runnable() {
                @Override
                public void run() {
                    AxisLog.v("Surface is ready, setting it to the video decoder.");
                    setSurface(surfaceProvider.getSurface());
                }
            });
        }
    }

    /**
     * May block in surfaceLock.wait until setSurface notifies, so the surface has to come from
     * another thread. The old codec is reset first but only released after the new one is
     * configured, so a configure failure leaves this.mediaCodec pointing at the old instance.
     */
    public void startAndWaitForDecoder(FFmpegMediaExtractor mediaExtractor) throws InvalidCodecException,
            IllegalArgumentException,
            IllegalStateException,
            InterruptedException,
            IOException {
        // The surface may be set later through setSurfaceProvider,
        // so we should wait for the surface to appear here
        synchronized (surfaceLock) {
            // A single wait with no loop: one notify, or a spurious wakeup, ends it, and the
            // second check turns a still-null surface into an IllegalStateException.
            if (surface == null) {
                surfaceLock.wait();
            }
            if (surface == null) {
                AxisLog.e("The long awaited surface was null. Cancelling the stream");
                throw new IllegalStateException();
            }
        }

        // Reset previous state of decoder.
        if (mediaCodec != null) {
            mediaCodec.reset();
        }

        AxisLog.d("Creating decoder for " + mediaExtractor.getVideoCodecName());

        FFmpegMediaFormatFactory mediaFormatFactory = new FFmpegMediaFormatFactory();
        MediaFormat mediaFormat = mediaFormatFactory.createMediaFormat(mediaExtractor, resolution);

        // Create decoder.
        MediaCodec mediaCodec=null;
        // A preferred name that cannot be created or is invalid is only logged, and creation falls
        // back to the MIME type in the format.
        if (preferredDecoder != null) {
            try {
                AxisLog.d("Trying to create a decoder for " + preferredDecoder);
                mediaCodec = MediaCodec.createByCodecName(preferredDecoder);
            } catch (IOException e) {
                AxisLog.w("Codec couldn't be created");
            } catch (IllegalArgumentException e) {
                AxisLog.e("Decoder name is not valid");
            }
        }

        if (mediaCodec == null) {
            String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            AxisLog.d("Create decoder for " + mime);
            mediaCodec = MediaCodec.createDecoderByType(mime);
        }

        AxisLog.d("Configuring mediaCodec '" + mediaCodec.getName() + "' with mediaFormat '" + mediaFormat + "' on surface '" + surface + "'");
        try {
            // On a failed configure the new codec is released before rethrowing, and
            // this.mediaCodec is left untouched.
            mediaCodec.configure(mediaFormat, surface, null, 0);
        } catch (RuntimeException e) {
            mediaCodec.release();
            throw e;
        }

        AxisLog.d("Using decoder: " + mediaCodec.getCodecInfo().getName());
        AxisLog.d("Which supports types: ");

        for (String type : mediaCodec.getCodecInfo().getSupportedTypes()) {
            AxisLog.d(type);
        }

        // Reached only after configure succeeded; the previous codec is released here and
        // replaced.
        if (this.mediaCodec != null) {
            this.mediaCodec.release();
        }
        this.mediaCodec = mediaCodec;

        this.mediaCodec.start();
    }

    public void setKeepDecodedHistory(boolean keep) {
        keepDecodedHistory = keep;
    }

    boolean isKeepingDecodedHistory() {
        return keepDecodedHistory;
    }

    /**
     * Returns false when currentRenderingIndex is 1 or less, since the target would be frame 0 or
     * lower. Otherwise, with frame 10 on screen, the target becomes 9, a flush and history replay
     * are flagged, and currentRenderingIndex stays at NO_FRAME_INDEX until flushIfNeeded
     * repositions it.
     */
    boolean stepBackward() {
        if (currentRenderingIndex <= 1) {
            AxisLog.d("No more frames to back to, ignoring back step.");
            return false;
        }

        flushIsNeeded = true;
        isDecodingHistory = true;
        targetRenderFrameIndex = currentRenderingIndex - 1;
        currentRenderingIndex = NO_FRAME_INDEX;
        return true;
    }

    /**
     * The index moves toward position 0, so frames come back oldest to newest starting at the
     * chosen I-frame. With frames 10 down to 5 at positions 0 to 5 and the I-frame at 5, calls
     * return 5, 6, up to 10; the call returning 10 drops the index to NO_FRAME_INDEX and clears
     * isDecodingHistory, and the next call returns null.
     */
    MediaFrame popNextInHistory() {
        synchronized (mediaFrameHistoryQueueLock) {
            if (currentHistoryIndex == NO_FRAME_INDEX) {
                isDecodingHistory = false;
                return null;
            }

            MediaFrameInfo mediaFrameInfo = mediaFrameHistoryQueue.get(currentHistoryIndex);
            currentHistoryIndex--;
            if (currentHistoryIndex <= NO_FRAME_INDEX) {
                isDecodingHistory = false;
            }
            return mediaFrameInfo.getMediaFrame();
        }
    }

    boolean isFlushNeeded() {
        return flushIsNeeded;
    }

    /**
     * The flush runs before findHistoryTargetFrameIndex repositions the counters, and the flag is
     * cleared last, so a renderer polling isFlushNeeded holds off until both are done.
     */
    boolean flushIfNeeded() {
        if (flushIsNeeded) {
            mediaCodec.flush();
            findHistoryTargetFrameIndex();
            flushIsNeeded = false;
            return true;
        }
        return false;
    }

    boolean isDecodingHistory() {
        return isDecodingHistory;
    }

    void increaseDecodedFrameCount() {
        decodedFrameCount++;
    }

    int getDecodedFrameCount() {
        return decodedFrameCount;
    }

    void increaseRenderedFrameCount() {
        currentRenderingIndex++;
    }

    /**
     * True when the next released buffer is the target. With target 9 and currentRenderingIndex 4
     * after a flush, frames 5 to 8 each fail and are released unrendered while the count climbs to
     * 8; frame 9 then passes and is rendered.
     */
    boolean isFrameRenderTargetReached() {
        return currentRenderingIndex + 1 >= targetRenderFrameIndex;
    }

    /**
     * True once the target itself has been released, that is, the count has reached it.
     */
    boolean hasFrameRenderTargetBeenRendered() {
        return currentRenderingIndex >= targetRenderFrameIndex;
    }

    /**
     * Ignored unless setKeepDecodedHistory(true) was called; the new frame goes to position 0 and,
     * past 100 entries, the entry at the end, the oldest, is removed.
     */
    void addMediaFrameToHistory(MediaFrameInfo mediaFrameInfo) {
        if (!keepDecodedHistory) {
            return;
        }

        synchronized (mediaFrameHistoryQueueLock) {
            mediaFrameHistoryQueue.add(0, mediaFrameInfo);
            if (mediaFrameHistoryQueue.size() > VIDEO_SUBMIT_HISTORY_QUEUE_SIZE) {
                mediaFrameHistoryQueue.remove(mediaFrameHistoryQueue.size() - 1);
            }
        }
    }

    /**
     * Subtracts the newest frame's timestamp from the one added before it, so with rising
     * timestamps such as 2000 then 2040 the result is -40; returns 0 with fewer than two frames.
     */
    long getTimestampDiffBetweenHistoryFrames() {
        if (mediaFrameHistoryQueue.size() >= 2) {
            return mediaFrameHistoryQueue.get(1).getMediaFrame().getTimeStamp()
                    - mediaFrameHistoryQueue.get(0).getMediaFrame().getTimeStamp();
        }
        return 0;
    }

    private void setSurface(Surface surf) {
        synchronized (surfaceLock) {
            // notify wakes one thread waiting on surfaceLock, if any, which is how
            // startAndWaitForDecoder learns the surface arrived.
            surface = surf;
            surfaceLock.notify();
        }
    }

    /**
     * Scans from position 0, newest first, so the first match is the newest I-frame whose index is
     * at or before the target. Its position becomes the replay start, and currentRenderingIndex is
     * set one below its index so that releasing it brings the count to that index. With no match,
     * currentHistoryIndex is NO_FRAME_INDEX and currentRenderingIndex becomes -2, so
     * popNextInHistory returns null at once.
     */
    private void findHistoryTargetFrameIndex() {
        synchronized (mediaFrameHistoryQueueLock) {
            for (int i = 0; i < mediaFrameHistoryQueue.size(); i++) {
                MediaFrameInfo mediaFrameInfo = mediaFrameHistoryQueue.get(i);
                if (mediaFrameInfo != null && mediaFrameInfo.getFrameIndex() <= targetRenderFrameIndex && mediaFrameInfo
                        .isIFrame()) {
                    int frameIndex = mediaFrameInfo.getFrameIndex();
                    AxisLog.d("Found first I-frame for back step on index: " + frameIndex + " for target index: " +
                            targetRenderFrameIndex);
                    currentHistoryIndex = i;
                    currentRenderingIndex = frameIndex - 1;
                    return;
                }
            }

            currentHistoryIndex = NO_FRAME_INDEX;
            currentRenderingIndex = NO_FRAME_INDEX - 1;
        }
    }
}
