/*
 * Decoded PCM buffers are pulled from a MediaCodec and written to an AudioTrack, keeping audio
 * inside a window around the video controller's master timestamp. clientSetup builds and starts
 * the track from the stream's AudioParameters. clientPlay loops on dequeueOutputBuffer and
 * rebuilds or retunes the track on format changes. It drops buffers before the target start time
 * or while audio is off, then compares each buffer's presentation time with three boundaries.
 * Audio too far ahead sleeps until video catches up. Audio too far behind enters catch-up mode,
 * where buffers are released unwritten and AudioSyncHelper is told video should wait, until a
 * buffer passes the caught-up boundary.
 */
package com.dortedex.lib.streaming.internal.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.StreamRequest;
import com.dortedex.lib.streaming.audio.AudioStreamType;
import com.dortedex.lib.streaming.audio.AudioSyncHelper;
import com.dortedex.lib.streaming.data.FrameStepInfo;
import com.dortedex.lib.streaming.internal.AbstractClient;
import com.dortedex.lib.streaming.internal.OnStateChangedListener;
import com.dortedex.lib.streaming.internal.VideoController;
import com.dortedex.lib.streaming.internal.VideoState;
import com.dortedex.mobileapps.rtspclient.lib.AudioParameters;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioRenderingClient extends AbstractClient {

	private static final String TAG = AudioRenderingClient.class.getSimpleName();

	private static final int MICROS_PER_MILLIS = 1000;

	// Times in microseconds.
	private static final int CATCH_UP_LIMIT_MICROS = 150000;
	/**
	 * Dequeue waits at most 100 ms, so when the decoder has no output the loop still rechecks
	 * isStopping at least that often.
	 */
	private static final int TIMEOUT_DEQUEUE_OUTPUT_MICROS = 100000;
	/**
	 * Latches true at the first buffer at or after targetTimeMicros, so later buffers skip the
	 * start-time check even if their timestamps are earlier.
	 */
	private boolean targetTimeReached;

	/**
	 * True while audio lags the master timestamp; buffers in this mode are released without being
	 * written. Cleared when a buffer passes audioCaughtUpBoundary or when audio gets ahead of
	 * video.
	 */
	private boolean catchUpMode;

	/**
	 * Frame rate in microseconds.
	 */
	private int frameRateInMicros;

    /**
     * Read only by setupAudioTrack for sample rate and channel count; format changes from the
     * decoder bypass it.
     */
    private AudioParameters audioParams;

	// A Media codec retrieved from the AudioSubmitterClient.
	private final MediaCodec mediaCodec;

    private final AudioStreamType audioStreamType;
	/**
	 * Buffers with an earlier presentation time are released unrendered until one reaches this
	 * time.
	 */
	private final long targetTimeMicros;

    private AudioTrack audioTrack;

    /**
     * When false, buffers are still dequeued and released so the decoder keeps draining, but
     * nothing is written to the track.
     */
    private boolean isAudioOn = true;

    /**
     * Pausing, flushing and playing again discards PCM already queued in the track. An
     * IllegalStateException from any step is caught and only logged.
     */
    public void flushAudioTrack() {
        try {
            AudioTrack track = this.audioTrack;
            if (track != null) {
                track.pause();
                this.audioTrack.flush();
                this.audioTrack.play();
            }
        } catch (IllegalStateException e) {
            AxisLog.d("Couldn't pause audiotrack because it was most likely never started.");
        }
    }

    private void setupAudioTrack() {
		AxisLog.d(TAG, "Setup AudioRendering Client");

		// Exactly 2 channels selects stereo; every other count, including 1, selects mono.
		int channelOut = audioParams.channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		int minBufferSize = AudioTrack.getMinBufferSize(audioParams.sampleRate, channelOut, AudioFormat.ENCODING_PCM_16BIT);

		audioTrack = new AudioTrack(audioStreamType.getValue(),
									audioParams.sampleRate,
									channelOut,
									AudioFormat.ENCODING_PCM_16BIT,
									minBufferSize,
									AudioTrack.MODE_STREAM);

		// Started at once so clientPlay's writes play without a separate start call.
		audioTrack.play();
	}

	public AudioRenderingClient(VideoController videoController,
								MediaCodec mediaCodec,
								StreamRequest request,
								AudioParameters audioParams,
								long creationTime) {
		super(videoController, VideoController.ThreadClient.AUDIO_RENDER_CLIENT);
		this.mediaCodec = mediaCodec;
		this.audioParams = audioParams;
		this.audioStreamType = request.getAudioStreamType();
		this.targetTimeMicros = calculateTargetTime(request, creationTime);

        // Fall back to 15 fps when the request has no frame rate.
        int frameRate = request.getFrameRate() != 0 ? request.getFrameRate() : 15;
        // Example at 15 fps: 1000 / 15 = 66 by integer division, times 1000 gives 66000 µs; 30 fps
        // gives 33000.
        this.frameRateInMicros = (MICROS_PER_MILLIS / frameRate) * MICROS_PER_MILLIS;

		// Reaching STOPPING calls continueExecution(false) without waiting for clientStop.
		videoController.addOnStateChangedListener(new OnStateChangedListener() {
			@Override
			public void onStateChanged(VideoState state) {
				if (state == VideoState.STOPPING) {
					continueExecution(false);
				}
			}
		});
	}

	@Override
	public void pauseStream() {
		// Only sets the flag; clientPlay sees it through sleepIfPaused.
		isStreamPaused = true;
	}

	@Override
	public void resumeStream() {
		continueExecution(true);
	}

	@Override
	public void frameStepWithInfo(FrameStepInfo frameStepInfo) {
		// Frame step is not supported for audio client.
	}

	@Override
	protected void clientSetup() {
		setupAudioTrack();
	}

	@Override
	protected void clientPlay() {
		AxisLog.d(TAG, "ClientPlay in AudioRendering Client");
        while (true) {
            if (videoController.isStopping()) {
                break;
            }
            // Fetched on every pass, so after INFO_OUTPUT_BUFFERS_CHANGED the next pass indexes
            // the new array.
            ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
            MediaCodec.BufferInfo outputInfo = new MediaCodec.BufferInfo();
            int audioOutIndex;
            try {
                audioOutIndex = mediaCodec.dequeueOutputBuffer(outputInfo, TIMEOUT_DEQUEUE_OUTPUT_MICROS);
            } catch (IllegalStateException e) {
                AxisLog.d(TAG, "AUDIO Illegal state in MediaCodec.");
                // The error is reported to the controller and clientPlay returns, ending
                // rendering.
                videoController.error(VideoController.Error.CONFIGURING_MEDIA_CODEC);
                return;
            }
            switch (audioOutIndex) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    AxisLog.d(TAG, "AUDIO INFO_OUTPUT_BUFFERS_CHANGED");
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    MediaFormat outputFormat = mediaCodec.getOutputFormat();
                    AxisLog.d(TAG, "AUDIO INFO_OUTPUT_FORMAT_CHANGED, outputFormat=" + outputFormat);
                    // The track was built from the stream's parameters, so a decoder-reported
                    // channel count that differs rebuilds the track; otherwise the reported
                    // sample rate is applied as the playback rate.
                    int outRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    int outChannels = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    if (outChannels != audioTrack.getChannelCount()) {
                        int outMask = outChannels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
                        AudioTrack oldTrack = audioTrack;
                        audioTrack = new AudioTrack(audioStreamType.getValue(),
                                                    outRate,
                                                    outMask,
                                                    AudioFormat.ENCODING_PCM_16BIT,
                                                    AudioTrack.getMinBufferSize(outRate, outMask, AudioFormat.ENCODING_PCM_16BIT),
                                                    AudioTrack.MODE_STREAM);
                        // The old track is released before the new one starts, so two tracks never
                        // play at once.
                        oldTrack.release();
                        audioTrack.play();
                    } else {
                        audioTrack.setPlaybackRate(outRate);
                    }
					break;
				case MediaCodec.INFO_TRY_AGAIN_LATER:
					AxisLog.v(TAG, "AUDIO INFO_TRY_AGAIN_LATER -no output from decoder available");
					break;
                default:
                    // Stopping, or sleepIfPaused returning false, ends this case before any buffer
                    // contents are read.
                    if (videoController.isStopping() || !sleepIfPaused()) {
                        break;
                    }
                    // The false argument releases the buffer without rendering it to a surface.
                    if (!checkIfStartTimeIsReached(outputInfo) || !isAudioOn) {
                        mediaCodec.releaseOutputBuffer(audioOutIndex, false);
                        break;
                    }
                    try {
                        ByteBuffer outputBuffer = outputBuffers[audioOutIndex];
                        // A heap array sized by outputInfo.size holds the PCM because
                        // AudioTrack.write is called with a byte array.
                        byte[] chunk = new byte[outputInfo.size];
                        AxisLog.v(TAG, "AUDIO BUFFER SIZE:" + outputInfo.size + " timeStampUs:" + outputInfo.presentationTimeUs);
                        outputBuffer.get(chunk); // read the buffer fully
                        ((Buffer) outputBuffer).clear();
                        if (catchUpMode) {
                            // Example at 15 fps with the master at 1,000,000 µs: the caught-up
                            // boundary is 934,000, so a buffer at 940,000 ends catch-up and video
                            // no longer waits for audio.
                            if (outputInfo.presentationTimeUs > audioCaughtUpBoundary()) {
                                AxisLog.d(TAG, "Audio has caught up!");
                                catchUpMode = false;
                                AudioSyncHelper.setWaitForAudio(false);
                            }
                        }

                        boolean abandoned = false;
                        // Same example: the upper boundary is 1,216,000, so a buffer at 1,300,000
                        // sleeps in 5 ms steps until the master reaches 1,084,000.
                        while (outputInfo.presentationTimeUs > videoCatchUpBoundary()) {
                            AxisLog.v(TAG, "Audio is waiting for video.");
                            AxisLog.v(TAG, "Current audio time: " + outputInfo.presentationTimeUs);
                            AxisLog.v(TAG, "Maximum audio target time: " + videoCatchUpBoundary());
                            catchUpMode = false;
                            Thread.sleep(5); // Wait for the video to catch up.
                            // The inner break only leaves the while loop, so the abandoned flag
                            // lets the switch case exit without touching the already released
                            // buffer.
                            if (videoController.isStopping() || !sleepIfPaused()) {
                                mediaCodec.releaseOutputBuffer(audioOutIndex, false);
                                abandoned = true;
                                break;
                            }
                        }
                        if (abandoned) {
                            break;
                        }

                        // Same example: the lower boundary is 784,000, so a buffer at 700,000
                        // enters catch-up. On entry only, the track is flushed, video is told to
                        // wait for audio and the buffering timeout starts.
                        if (catchUpMode || outputInfo.presentationTimeUs < audioCatchUpBoundary()) {
                            AxisLog.d(TAG, "Audio in catch up mode.");
                            AxisLog.v(TAG, "Current audio time: " + outputInfo.presentationTimeUs);
                            AxisLog.v(TAG, "Minimum audio target time: " + audioCatchUpBoundary());
                            if (!catchUpMode) {
                                flushAudioTrack();
                                AudioSyncHelper.setWaitForAudio(true);
                                AudioSyncHelper.startBufferingTimeout();
                            }
                            catchUpMode = true;
                        }

                        // The buffer is released in both branches. It is written only when not
                        // stopping or stopped, non-empty and not catching up.
                        if (!videoController.isStopping() && !videoController.isStopped()) {
                            if (outputInfo.size > 0 && !catchUpMode) {
                                AxisLog.v(TAG, "PLAY AUDIO PACKET.");
                                audioTrack.write(chunk, 0, chunk.length);
                            }
                            mediaCodec.releaseOutputBuffer(audioOutIndex, false);
                        } else {
                            mediaCodec.releaseOutputBuffer(audioOutIndex, false);
                        }
                    } catch (Exception e) {
                        // Any exception here, including an interrupted sleep, is logged and the
                        // loop goes on to the next buffer.
                        AxisLog.exception(e);
                    }
            }
        }
	}

    @Override
    protected void clientStop() {
        // Pausing and flushing before release drops queued PCM instead of letting it play out.
        audioTrack.pause();
        audioTrack.flush();
        audioTrack.release();

        continueExecution(false);
    }

    public void setAudioOn(boolean isOn) {
        String logDirection = isOn ? "Enabling" : "Disabling";
        AxisLog.d(logDirection + " audio");
	    isAudioOn = isOn;
	}

	public boolean isAudioOn() {
		return isAudioOn;
	}

	/**
	 * The window half-width is one frame time plus 150 ms. Behind it, audio counts as lagging;
	 * this lower boundary is where catch-up begins.
	 */
	private long audioCatchUpBoundary() {
		return videoController.getMasterTimestampInMicros() - (frameRateInMicros + CATCH_UP_LIMIT_MICROS);
	}

	private long videoCatchUpBoundary() {
		return videoController.getMasterTimestampInMicros() + (frameRateInMicros + CATCH_UP_LIMIT_MICROS);
	}

	/**
	 * Exit from catch-up needs audio within one frame time of the master, tighter than the entry
	 * boundary, so the mode does not toggle on every buffer.
	 */
	private long audioCaughtUpBoundary() {
		return videoController.getMasterTimestampInMicros() - frameRateInMicros;
	}

	/**
	 * Returns false for each buffer before targetTimeMicros until one reaches it, then true for
	 * all later calls.
	 */
	private boolean checkIfStartTimeIsReached(MediaCodec.BufferInfo outputInfo) {
		if (!targetTimeReached) {
			if (outputInfo.presentationTimeUs < targetTimeMicros) {
				AxisLog.d(TAG, "Target time not reached. " + outputInfo.presentationTimeUs + ":" + targetTimeMicros);
				return false;
			}
			AxisLog.d(TAG, "Target time reached. " + outputInfo.presentationTimeUs + ":" + targetTimeMicros);
			targetTimeReached = true;
		}
		return true;
	}
}
