/*
 * Compressed audio frames from the RTSP stream are queued and fed into a MediaCodec decoder, whose
 * output is rendered by an AudioRenderingClient created here. clientSetup maps the stream's codec
 * id to a MIME type, configures and starts the decoder with a generated csd-0, and starts the
 * renderer. If that fails, audioCodec is nulled and addMediaFrame accepts frames without queuing
 * them. Frames arrive through addMediaFrame into a bounded queue; clientPlay polls it and copies
 * each frame into a decoder input buffer. Either path reports the first frame once to
 * AudioSyncHelper, guarded by firstFrameLock. Pause, resume, audio-on and reset are forwarded to
 * the renderer, and clientStop waits for it before stopping the decoder.
 */
package com.dortedex.lib.streaming.internal.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.StreamRequest;
import com.dortedex.lib.streaming.audio.AudioSyncHelper;
import com.dortedex.lib.streaming.data.FrameStepInfo;
import com.dortedex.lib.streaming.internal.AbstractStreamClient;
import com.dortedex.lib.streaming.internal.OnStateChangedListener;
import com.dortedex.lib.streaming.internal.VideoController;
import com.dortedex.lib.streaming.internal.VideoState;
import com.dortedex.lib.streaming.internal.ffmpeg.FFmpegMediaExtractor;
import com.dortedex.mobileapps.rtspclient.lib.AudioParameters;
import com.dortedex.mobileapps.rtspclient.lib.MediaFrame;
import com.dortedex.mobileapps.rtspclient.lib.NativeRtspClient;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class AudioSubmitterClient extends AbstractStreamClient {
	private static final String TAG = AudioSubmitterClient.class.getSimpleName();
	private static final String AUDIO_MLAW_G711 = "audio/g711-mlaw";
	private static final String AUDIO_MP4A_LATM = "audio/mp4a-latm";

	/**
	 * Matched against AudioParameters.codecId in determineAudioCodec; any other value leaves
	 * audioCodec null and disables audio.
	 */
	private static final int AV_CODEC_ID_MULAW = 65542;
	private static final int AV_CODEC_ID_AAC = 86018;

    /**
     * offer and poll each wait up to 40 ms, so neither side blocks long when the queue is full or
     * empty.
     */
    private static final int TIMEOUT_QUEUE_MILLIS = 40;
    /**
     * Once more than 200 of the 400 slots are filled, video is told to stop waiting for audio.
     */
    private static final int AUDIO_QUEUE_SIZE_MARGIN = 200;
    private static final int AUDIO_SUBMIT_QUEUE_SIZE = 400;

    // AAC sampling frequency table, indexed by the sampling frequency index.
    private static final int[] SAMPLING_FREQUENCIES = new int[] {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000
    };

    /**
     * Length of the csd-0 built in setupAudioDecoder, and the minimum length required of the
     * stream's configuration data.
     */
    private static final int AUDIO_PARAMS_EXTRA_DATA_SIZE = 2;

    private BlockingQueue<MediaFrame> mediaFrameQueue = new ArrayBlockingQueue<>(AUDIO_SUBMIT_QUEUE_SIZE);

    private AudioRenderingClient audioRenderingClient;
    private FFmpegMediaExtractor mediaExtractor;

    private boolean firstFrameSubmitted;
    private final Object firstFrameLock = new Object();
    /**
     * Fetched once after the decoder starts; indexes returned by dequeueInputBuffer point into
     * this array.
     */
    private ByteBuffer[] audioCodecInputBuffers;

    private final NativeRtspClient rtspClient;
    private MediaCodec audioDecoder;
    /**
     * Gates clientPlay's loop; when setup fails it stays false and clientPlay returns at once.
     */
    private boolean audioDecoderStarted;
    /**
     * Null means no usable audio path; addMediaFrame then returns true without queuing.
     */
    private String audioCodec;

	private int frameCount = 0;

    private boolean isAudioOn = true;

    /**
     * Stored so a renderer created later in setupAudioDecoder starts with the same setting.
     */
    public void setAudioOn(boolean isOn) {
        isAudioOn = isOn;
        if (audioRenderingClient != null) {
            audioRenderingClient.setAudioOn(isOn);
        }
    }

    public boolean isAudioOn() {
        // Once the renderer exists its flag is the one that is reported.
        return audioRenderingClient == null ? isAudioOn : audioRenderingClient.isAudioOn();
    }

    public AudioSubmitterClient(VideoController videoController,
                                StreamRequest request,
                                FFmpegMediaExtractor mediaExtractor) {

        super(videoController, request, VideoController.ThreadClient.AUDIO_SUBMITTER_CLIENT);

        videoController.addOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onStateChanged(VideoState state) {
                if (state == VideoState.STOPPING) {
                    continueExecution(false);
                }
            }
        });

        this.mediaExtractor = mediaExtractor;
        this.rtspClient = mediaExtractor.getRtspClient();
    }

    @Override
    public void pauseStream() {
        isStreamPaused = true;
        if (audioRenderingClient != null) {
            audioRenderingClient.pauseStream();
        }
    }

    @Override
    public void resumeStream() {
        continueExecution(true);
        if (audioRenderingClient != null) {
            audioRenderingClient.resumeStream();
        }
    }

    @Override
    public void frameStepWithInfo(FrameStepInfo frameStepInfo) {
        // Frame step is not supported for audio client.
    }

    @Override
    protected void clientSetup() {
		AxisLog.d(TAG, "Setting up audio submitter :)");
        // Stop is checked both before and after decoder setup, since a stop requested meanwhile
        // must cancel the extractor instead of continuing.
        if (videoController.isStopping()) {
            AxisLog.d(TAG, "Not playing, cancelling stream.");
            mediaExtractor.cancel();
            return;
        }

		audioCodec = determineAudioCodec();

        audioDecoderStarted = setupAudioDecoder();
        if (!audioDecoderStarted) {
            audioCodec = null;
        }
        // MediaCodec setup might take a while, check if we are supposed to continue executing.
        if (videoController.isStopping()) {
            AxisLog.d(TAG, "Not playing, cancelling stream.");
            mediaExtractor.cancel();
            return;
        }
        // Other components are told of an audio stream only when the decoder and renderer actually
        // started.
        if (audioDecoderStarted) {
            AudioSyncHelper.setHasAudioStream(true);
        }
    }

	/**
	 * Returns true without queuing when there is no codec. Returns false when the queue stays full
	 * for 40 ms or the wait is interrupted, and the frame is then not queued.
	 */
	public boolean addMediaFrame(MediaFrame frame) {
        if (audioCodec == null) {
			return true;
		}

        try {
            // The first frame's timestamp is reported here when it is queued, before decoding;
            // decodeAudio's own check then finds the flag already set.
            if (markFirstFrameSubmitted()) {
                long pts = mediaExtractor.getSampleTimeInMicroseconds(frame);
                AudioSyncHelper.getFirstFrameListener().onGotFirstAudioFrame(pts);
            }

			AxisLog.v(TAG, "Before offer() audio submitter queue size: " + mediaFrameQueue.size());

            boolean successfullyAddedToQueue = mediaFrameQueue.offer(frame, TIMEOUT_QUEUE_MILLIS, TimeUnit.MILLISECONDS);
			// The size is checked after the offer, so a frame just added counts toward the 200
			// limit.
			if (mediaFrameQueue.size() > AUDIO_QUEUE_SIZE_MARGIN) {
                AxisLog.v("Audio frame queue is nearly full, size: " + mediaFrameQueue.size());
                AxisLog.v("Video should no longer wait for Audio.");
                AudioSyncHelper.setWaitForAudio(false);
            }

			return successfullyAddedToQueue;
        } catch (InterruptedException e) {
            return false;
        }
    }

    @Override
    protected void clientPlay() {
        while (!videoController.isStopping() && audioDecoderStarted) {
            MediaFrame frame;
            try {
				AxisLog.v(TAG, "Before poll() audio submitter queue size: " + mediaFrameQueue.size());
				// A null poll result only means 40 ms passed with no frame; the loop rechecks stop
				// and the decoder state.
				frame = mediaFrameQueue.poll(TIMEOUT_QUEUE_MILLIS, TimeUnit.MILLISECONDS);
                if (frame == null) {
                    continue;
                }
                // When sleepIfPaused returns false the loop ends, and the frame just polled is not
                // decoded.
                if (!sleepIfPaused()) {
                    break;
                }
                AxisLog.v(TAG, "Decoding audio frame.");
				decodeAudio(frame);
            } catch (InterruptedException e) {
                continue;
            }
        }
        AxisLog.d(TAG, "Submitted " + frameCount + " audio frames.");
    }

    @Override
    protected void clientStop() {
        AxisLog.d(TAG, "Waiting for AudioRenderClient to finish.");
        // The renderer is joined before the decoder stops, because it keeps dequeuing decoder
        // output and MediaCodec throws IllegalStateException on a stopped codec.
        continueExecution(false);

        if (audioRenderingClient != null) {
            try {
				audioRenderingClient.join();
            } catch (InterruptedException e) {
                AxisLog.e(TAG, "Unable to wait for AudioRenderClient.");
            }
        }
        if (audioDecoder != null) {
			AxisLog.d(TAG, "Stopping audio decoder.");
            audioDecoder.stop();
			AxisLog.d(TAG, "Releasing audio decoder.");
            audioDecoder.release();
            audioDecoder = null;
        }

        AudioSyncHelper.setHasAudioStream(false);
    }

    @Override
    public void clientReset() {
        continueExecution(false);
        mediaFrameQueue.clear();
        if (audioRenderingClient != null) {
            audioRenderingClient.flushAudioTrack();
        }
        synchronized (firstFrameLock) {
            firstFrameSubmitted = false;
        }
    }

    /**
     * Test-and-set under the lock: between resets exactly one caller gets true, though both
     * addMediaFrame and decodeAudio call it.
     */
    private boolean markFirstFrameSubmitted() {
        synchronized (firstFrameLock) {
            if (firstFrameSubmitted) {
                return false;
            }
            firstFrameSubmitted = true;
            return true;
        }
    }

    /**
     * Returns false, leaving audio off, when the stream has no audio, the codec is unknown, AAC
     * configuration data is missing or short, the decoder can't be created, or the sample rate is
     * not in the table.
     */
    private boolean setupAudioDecoder() {
        if (!rtspClient.streamHasAudio()) {
            return false;
        }

        if (audioCodec == null) {
            return false;
        }

        AudioParameters realAudioParams = rtspClient.getAudioParameters();
        if (audioCodec.equals(AUDIO_MP4A_LATM)) {
			byte[] audioConfiguration = rtspClient.getAudioConfigurationData();

			if (audioConfiguration == null) {
				AxisLog.e("Failed to retrieve audio configuration data");

				return false;
			} else if (audioConfiguration.length < AUDIO_PARAMS_EXTRA_DATA_SIZE) {
				AxisLog.w("Not enough data to resolve AAC format");

				return false;
			}

			// Example: configuration bytes 0x12 0x10 read as 0x1210; shifted right 3 gives 0x242,
			// and the low four bits give 2 channels. A mismatch rebuilds the parameters with that
			// count.
			short audioConfigurationData = ByteBuffer.wrap(audioConfiguration)
					.order(ByteOrder.BIG_ENDIAN).getShort(0);

			int channels = (audioConfigurationData >> 3) & 0xf;
			if (realAudioParams.channels != channels) {
				AxisLog.w("Channels mismatch: " + realAudioParams.channels + " vs " + channels);
				// Recreate AudioParameters with the channels information
				// resolved from audio configuration
				realAudioParams = new AudioParameters(new int[] {realAudioParams.sampleRate,
						realAudioParams.bitRate,
						channels, realAudioParams.codecId});
			}
		}

		try {
			audioDecoder = MediaCodec.createDecoderByType(audioCodec);
		} catch (Exception e) {
            AxisLog.logStackTrace();
            return false;
        }

		MediaFormat audioFormat = MediaFormat.createAudioFormat(audioCodec, realAudioParams.sampleRate, realAudioParams.channels);
        // This lookup and the csd-0 below run for both MIME types, so a sample rate missing from
        // the table, such as 44000, fails setup for mu-law too.
        int sampleRateIndex = -1;
		for (int i = 0; i < SAMPLING_FREQUENCIES.length; i++) {
			if (SAMPLING_FREQUENCIES[i] == realAudioParams.sampleRate) {
				sampleRateIndex = i;
				break;
			}
		}
		if (sampleRateIndex == -1) {
			AxisLog.e("Couldn't find sample rate index for sample rate: " + realAudioParams.sampleRate + ", can't start audio.");
			return false;
		}
		int channels = realAudioParams.channels;

		// AudioSpecificConfig: AAC LC object type, sampling frequency index and channel configuration.
		ByteBuffer csd0 = ByteBuffer.allocate(AUDIO_PARAMS_EXTRA_DATA_SIZE);
		// Example with 44100 Hz (index 4) and 2 channels: byte 0 is 0x10 | 2 = 0x12, byte 1 is (0
		// << 7) | (2 << 3) = 0x10, the same bytes the parsing above reads back as 2 channels.
		csd0.put(0, (byte) (0x10 | (sampleRateIndex >> 1)));
		csd0.put(1, (byte) (((sampleRateIndex & 0x01) << 7)
							| (channels << 3)));

		audioFormat.setByteBuffer("csd-0", csd0);
		audioFormat.setString(MediaFormat.KEY_MIME, audioCodec);
		audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels);
		audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, realAudioParams.sampleRate);
		audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, realAudioParams.bitRate);
		audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		audioFormat.setInteger(MediaFormat.KEY_IS_ADTS, 0);
		audioDecoder.configure(audioFormat, null, null, 0);
		audioDecoder.start();
        // The renderer gets the corrected parameters, so its track uses the channel count resolved
        // from the configuration data.
        audioRenderingClient = new AudioRenderingClient(videoController,
														audioDecoder,
														request,
														realAudioParams,
														mediaExtractor.getCreationTime());
        audioRenderingClient.setAudioOn(isAudioOn);
        audioRenderingClient.start();
        audioCodecInputBuffers = audioDecoder.getInputBuffers();
        return true;
    }

   	/**
   	 * Retries dequeueInputBuffer, waiting up to 50 ms each time, until one buffer is filled and
   	 * queued or the controller starts stopping; each frame uses one input buffer.
   	 */
   	private void decodeAudio(MediaFrame sample) {
		boolean inputDone = false;
		while (!inputDone && !videoController.isStopping()) {
			int inputBufferIndex = audioDecoder.dequeueInputBuffer(50000);
			// -1 is MediaCodec's INFO_TRY_AGAIN_LATER; it and any other negative result just
			// retry.
			if (inputBufferIndex == -1) {
				AxisLog.v(TAG, "Failed to dequeue audio input buffer");
			}
			else if (inputBufferIndex >= 0) {
				ByteBuffer inputBuffer = audioCodecInputBuffers[inputBufferIndex];
				((Buffer) inputBuffer).clear();
				// put throws BufferOverflowException if the frame is larger than the input
				// buffer's capacity.
				inputBuffer.put(sample.getFrameData());
				long pts = mediaExtractor.getSampleTimeInMicroseconds(sample);
				if (markFirstFrameSubmitted()) {
					AudioSyncHelper.getFirstFrameListener().onGotFirstAudioFrame(pts);
				}
				int size = sample.getFrameData().length;
				int flags = 0;
				if (size < 0) {
					size = 0;
					pts = 0;
					flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
					inputDone = true;
				}
				else {
					inputDone = true;
				}
				AxisLog.v(TAG, "PUT AUDIO IN DECODER, SIZE:" + size + " time:" + pts);
				audioDecoder.queueInputBuffer(inputBufferIndex, 0, size, pts, flags);
				frameCount++;
			}
		}
    }

	/**
	 * Returns null when the stream has no audio parameters or an unsupported codec id, which makes
	 * setupAudioDecoder fail.
	 */
	private String determineAudioCodec() {
		AudioParameters audioParameters = rtspClient.getAudioParameters();

		if (audioParameters == null) {
			AxisLog.d("No audio parameters found.");

			return null;
		}

		String audioCodec = null;

		switch (audioParameters.codecId) {
			case AV_CODEC_ID_MULAW: {
				audioCodec = AUDIO_MLAW_G711;
			} break;

			case AV_CODEC_ID_AAC: {
				audioCodec = AUDIO_MP4A_LATM;
			} break;

			default: {
				AxisLog.e("Non supported audio codec: " + Integer.toHexString(audioParameters.codecId));
			} break;
		}

		return audioCodec;
	}
}
