/*
 * Opens a stream through the native RTSP client and collects its video codec name, codec
 * configuration bytes and time bases, then can start a background thread that reads frames into a
 * bounded queue. openDataSource has to run first, since the getters only return what it stored.
 * The producer thread fills frameBuffer through readFrameFromStreamIntoFrameBuffer while a
 * consumer drains it with readNextFrame. The two sides share only the queue and the volatile
 * isCancelled flag. The producer loop stops on end of stream, an error frame or cancellation, and
 * then closes the native stream.
 */
package com.dortedex.lib.streaming.internal.ffmpeg;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.StreamRequest;
import com.dortedex.lib.streaming.authentication.StreamAuthenticationHelper;
import com.dortedex.lib.streaming.http.HttpStreamConverter;
import com.dortedex.lib.streaming.http.HttpStreamHelper;
import com.dortedex.mobileapps.rtspclient.lib.MediaFrame;
import com.dortedex.mobileapps.rtspclient.lib.NativeRtspClient;
import com.dortedex.mobileapps.rtspclient.lib.RtspStreamTimeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Abstracts all native communication happening.
 */
public class FFmpegMediaExtractor {

	private static final String TAG = "FFmpegMediaExtractor";
	private static final long MILLIS_PER_SECOND = 1000L;

	public static final int EMPTY_FRAME = 0;
	public static final int NO_TIMESTAMP = -1;
	private static final int RETRY_TIME_IN_MILLIS = 500;
	private static final int MAX_RETRY_TIME_IN_MILLIS = 4000;
	private static final int POLL_TIMEOUT_IN_MILLIS = 40;
	private static final int FRAME_BUFFER_SIZE = 300;

	/**
	 * Only ever increased, so the retry time it tracks is shared by every openDataSource call on
	 * this instance.
	 */
	private int totalRetryTimeInMillis = 0;

	@Nullable
	private final MediaExtractorErrorListener errorListener;

	private int readCount;
	/**
	 * Volatile because cancel and closeStream set it from one thread while the producer loop and
	 * openDataSource read it on others.
	 */
	private volatile boolean isCancelled;
	private boolean isOpened = false;
	private String videoCodecName;
	private RtspStreamTimeInfo videoStreamTimeInfo;
	private RtspStreamTimeInfo audioStreamTimeInfo;
	private byte[] videoCodecConfigurationParameters;
	private byte[] extraAudioConfigData;
	/**
	 * Bounded to 300 frames, so put blocks the producer when the consumer falls behind.
	 */
	private BlockingQueue<MediaFrame> frameBuffer = new ArrayBlockingQueue<>(FRAME_BUFFER_SIZE);
	private Runnable frameProducer;

	private int[] resolution;
	private NativeRtspClient rtspClient = new NativeRtspClient();

	FFmpegMediaExtractor(@Nullable MediaExtractorErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@VisibleForTesting
	public NativeRtspClient getRtspClient() {
		return rtspClient;
	}

	/**
	 * Opens the data source, read the header and retrieve configuration data from video codec.
	 *
	 * @param startReading If false data will not start buffering, opening and reading are arguably two different stages.
	 *                     Allowing for the two operations to be separated means that it is possible to parse the stream configuration data (open stream) without consuming buffer.
	 * @param retryOnFailure A flag whether opening stream should be retried or not.
	 * @return An enumeration that indicates the result of the open method
	 */
	public OpenDataSourceResult openDataSource(StreamRequest streamRequest, boolean startReading, boolean retryOnFailure) {

		String streamUrl = streamRequest.getUrl();
		long targetSeconds = streamRequest.getTargetTimeInMillis() / MILLIS_PER_SECOND;

		boolean ignoreHttp = new StreamAuthenticationHelper(streamRequest.getStreamingMethod(),
				streamRequest.getStreamAuthenticationMethod()).shouldOnlyUseRtspAuthentication();
		int openStatus = rtspClient.openStream(streamUrl, streamRequest.getStreamingMethod().toString(),
				streamRequest.getAdditionalHeaders(), targetSeconds, ignoreHttp, streamRequest.getCertFilepath(),
				streamRequest.getKeyFilepath(), streamRequest.getCaFilepath(), streamRequest.verifyTLS());
		// A negative status is a failure; cancellation is checked first, so a cancelled open
		// reports CANCELLED rather than an error.
		if (openStatus < 0) {
			if (isCancelled) {
				return OpenDataSourceResult.CANCELLED;
			} else if (openStatus == -10) {
				return OpenDataSourceResult.CERT_MISMATCH;
			}
			if (retryOnFailure) {
				AxisLog.d(TAG, "Retrying");
				try {
					// An interrupted sleep is only logged, and the retry still goes ahead.
					Thread.sleep(RETRY_TIME_IN_MILLIS);
				} catch (InterruptedException e) {
					AxisLog.d(TAG, "Thread sleep was interrupted.");
				}
				// The check after this assumes a 1000 ms step, so the last full retry starts from
				// a previous total of 3000. Trace from zero: failures raise the total 500 at a
				// time, and at a previous total of 3500 the check gives 1000 + 3500 = 4500 > 4000.
				// That gives eight sleeps in all, then one final attempt without retry, so at most
				// nine opens.
				int previousRetryTimeInMillis = totalRetryTimeInMillis;
				totalRetryTimeInMillis += RETRY_TIME_IN_MILLIS;
				if (isCancelled) {
					return OpenDataSourceResult.CANCELLED;
				}

				// Ensure that we don't sleep for longer then the total maximal time specified.
				int currentSleepTime = RETRY_TIME_IN_MILLIS * 2;
				if (currentSleepTime + previousRetryTimeInMillis > MAX_RETRY_TIME_IN_MILLIS) {
					// On this last attempt retryOnFailure is false, so a further failure returns
					// OPEN_STREAM_ERROR.
					return openDataSource(streamRequest, startReading, false);
				}
				return openDataSource(streamRequest, startReading, true);
			} else {
				return OpenDataSourceResult.OPEN_STREAM_ERROR;
			}
		}
		// Set before the later checks, so it stays true even when one of them returns a failure.
		isOpened = true;

		if (isCancelled) {
			return OpenDataSourceResult.CANCELLED;
		}

		// Must be loaded before the video configuration data, because the conversion in
		// loadVideoCodecConfigurationData takes the codec name.
		videoCodecName = rtspClient.getVideoCodecName();
		if (videoCodecName == null) {
			AxisLog.d(TAG, "No codec information was found in rtsp stream.");
			return OpenDataSourceResult.CODEC_INFO_MISSING;
		}

		AxisLog.d(TAG, "Native call - Getting extra config data.");
		loadVideoCodecConfigurationData();
		if (videoCodecConfigurationParameters == null || videoCodecConfigurationParameters.length == 0) {
			AxisLog.d(TAG, "Failed to get video configuration data from stream.");
			return OpenDataSourceResult.CODEC_CONFIG_MISSING;
		}

		loadAudioCodecConfigurationData();

		if (isCancelled) {
			return OpenDataSourceResult.CANCELLED;
		}

		AxisLog.d(TAG, "Native call - Getting stream time info.");
		videoStreamTimeInfo = rtspClient.getVideoTimeBaseInfo();
		// Only the video time info is required; the audio one may stay null for a stream without
		// audio.
		audioStreamTimeInfo = rtspClient.getAudioTimeBaseInfo();

		if (videoStreamTimeInfo == null) {
			AxisLog.d(TAG, "Failed to get time info data from stream.");
			return OpenDataSourceResult.TIME_INFO_MISSING;
		}

		if (isCancelled) {
			return OpenDataSourceResult.CANCELLED;
		}

		// With startReading false the stream stays open with its configuration parsed, but no
		// frames are queued until startReadingFramesFromStream is called.
		if (startReading) {
			startReadingFramesFromStream();
		}

		return OpenDataSourceResult.SUCCESS;
	}

	@Nullable
	public byte[] getVideoCodecConfigurationParameters() {
		return videoCodecConfigurationParameters;
	}

	@Nullable
	public byte[] getExtraAudioConfigurationParameters() {
		return extraAudioConfigData;
	}

	/**
	 * Picks the audio or video time base by the frame's media type and scales the timestamp to
	 * microseconds. Example: timestamp 180000 with time base 1/90000 gives 2.0 s, so 2,000,000. A
	 * null frame yields EMPTY_FRAME, which is 0.
	 */
	public long getSampleTimeInMicroseconds(MediaFrame mediaFrame) {
		if (mediaFrame == null) {
			return EMPTY_FRAME;
		}
		RtspStreamTimeInfo timeInfo;
		if (mediaFrame.getMediaType() == MediaFrame.MEDIATYPE_AUDIO) {
			timeInfo = audioStreamTimeInfo;
		} else {
			timeInfo = videoStreamTimeInfo;
		}
		return (long)((double)(mediaFrame.getTimeStamp() * timeInfo.getTimebaseNumerator()) / timeInfo.getTimebaseDenominator() * 1000 * 1000);
	}

	@Nullable
	public MediaFrame readNextFrame() {
		MediaFrame frame = null;
		try {
			// Waits at most 40 ms and returns null on timeout, so callers must handle a null frame
			// even while the stream is live.
			frame = frameBuffer.poll(POLL_TIMEOUT_IN_MILLIS, TimeUnit.MILLISECONDS);
			if (frame != null){
				AxisLog.v(TAG,
						"READ_FRAME_FROM_QUEUE:" + readCount + ", TS:" + getSampleTimeInMicroseconds(frame)
								+ ", TYPE:" + (frame.getMediaType() == MediaFrame.MEDIATYPE_AUDIO ? "AUDIO" : "VIDEO"));
				readCount++;
			}
		} catch (InterruptedException e) {
			AxisLog.logStackTrace();
			AxisLog.e(TAG, "No new frames for one second");
		}

		return frame;
	}

	/**
	 * Shares the instance lock with readFrameFromStream, so it waits for a native read in progress
	 * before closing.
	 */
	public synchronized void closeStream() {
		AxisLog.d(TAG, "Closing stream.");
		isCancelled = true;
		isOpened = false;
		rtspClient.closeStream();
		AxisLog.d(TAG, "Closed stream.");
	}

	/**
	 * Not synchronized, so it can run while a native read holds the lock.
	 */
	public void cancel() {
		AxisLog.d(TAG, "Cancelling.");
		isCancelled = true;
		rtspClient.cancel();
	}

	public boolean isCancelled() {
		return isCancelled;
	}

	public RtspStreamTimeInfo getStreamTimeInfo() {
		return videoStreamTimeInfo;
	}

	/**
	 * @return true if we should continue reading frames, false if we should not
	 */
	public boolean readFrameFromStreamIntoFrameBuffer() {
		// EOF and error frames are queued before the status check, so the consumer also receives
		// the final frame.
		MediaFrame frame = readFrameFromStream();
		if (frame != null) {
			try {
				frameBuffer.put(frame);
			} catch (InterruptedException e) {
				AxisLog.e(TAG, "Failed to add frame to frame buffer. Dropping it.");
			}

			if (frame.getMediaStatus() == MediaFrame.MEDIASTATUS_STREAM_EOF) {
				AxisLog.d(TAG, "EOF reached.");
				return false;
			} else if (frame.getMediaStatus() == MediaFrame.MEDIASTATUS_UNKNOWN_ERROR) {
				AxisLog.e(TAG, "Unknown error occurred while streaming.");
				if (errorListener != null && !isCancelled) {
					errorListener.onMediaExtractionError();
				}
				return false;
			}
		} else {
			// A null frame keeps the loop running.
			AxisLog.v(TAG, "Non-video frame when read from stream. Ignoring.");
		}
		return true;
	}

	public void release() {
		// Drops queued frames only; the native stream is closed separately by closeStream.
		frameBuffer.clear();
	}

	public void enableNativeDebug() {
		NativeRtspClient.nativeEnableDebug();
	}

	public void disableNativeDebug() {
		NativeRtspClient.nativeDisableDebug();
	}

	/**
	 * Queries the native client once and caches the result; the log line reads two elements of the
	 * array.
	 */
	public int[] getStreamResolution() {
		if (resolution == null) {
			resolution = rtspClient.getVideoResolution();
			AxisLog.d(TAG, "Stream resolution:" + resolution[0] + "," + resolution[1]);
		}
		return resolution;
	}

	public int getFramebufferSize() {
		return frameBuffer.size();
	}

	public String getVideoCodecName() {
		return videoCodecName;
	}

	/**
	 * Returns milliseconds since the epoch in UTC, or -1 when time info or its creation time is
	 * missing or cannot be parsed.
	 */
	public long getCreationTime() {
		if (videoStreamTimeInfo == null) {
			AxisLog.w("Tried to get stream creation time and time info was null");
			return -1;
		}
		String creationTime = videoStreamTimeInfo.getCreationTime();
		if (creationTime == null) {
			AxisLog.w("Tried to get stream creation time and it was null");
			return -1;
		}

		// A six-digit fraction holds microseconds, so only its first three digits (milliseconds) are parsed.
		creationTime = creationTime.replaceFirst("(\\.\\d{3})\\d{3}Z$", "$1Z");
		// The 'Z' is a literal in the pattern, so the zone is fixed by setTimeZone to UTC.
		// Example: a fraction ".123456Z" becomes ".123Z" and parses as 123 ms.
		SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		utcFormat.setTimeZone(new SimpleTimeZone(SimpleTimeZone.UTC_TIME, "UTC"));
		long creationTimeUTC = -1;
		try {
			creationTimeUTC = utcFormat.parse(creationTime).getTime();
		} catch (ParseException e) {
			AxisLog.e("Could not parse creation time: " + creationTime, e);
		}

		return creationTimeUTC;
	}

	/**
	 * Synchronized so it never overlaps closeStream on the same client.
	 */
	private synchronized MediaFrame readFrameFromStream() {
		MediaFrame mediaFrame = rtspClient.readFrame();
		byte[] frameData = mediaFrame != null ? mediaFrame.getFrameData() : null;
		// Frames from an HTTP stream get their NAL unit prefixes converted to the RTSP form
		if (frameData != null && HttpStreamHelper.isHttpStreamingFrame(frameData)) {
			HttpStreamHelper.convertHttpNaluToRtspNalu(frameData);
		}
		return mediaFrame;
	}

	private void loadVideoCodecConfigurationData() {
		videoCodecConfigurationParameters = rtspClient.getVideoConfigurationData();
		if (videoCodecConfigurationParameters == null) {
			return;
		}
		// Only reached for non-null data, so the converter always gets an array together with the
		// codec name loaded just before.
		videoCodecConfigurationParameters = HttpStreamConverter.attemptConvertVideoExtraData(videoCodecName, videoCodecConfigurationParameters);
	}

	/**
	 * Without audio, extraAudioConfigData keeps its earlier value, which is null on a fresh
	 * instance.
	 */
	private void loadAudioCodecConfigurationData() {
		if (rtspClient.streamHasAudio()) {
			AxisLog.d(TAG, "stream has audio");
			extraAudioConfigData = rtspClient.getAudioConfigurationData();
		} else {
			AxisLog.d(TAG, "stream has no audio");
		}
	}

	void startReadingFramesFromStream() {
		frameProducer = new Runnable() {
			@Override
			public void run() {
				AxisLog.d(TAG, "PLAY started");
				boolean streamOpen = true;
				int frameCount = 0;
				// frameCount counts loop iterations, including reads that returned no frame.
				while (streamOpen && !isCancelled) {
					streamOpen = readFrameFromStreamIntoFrameBuffer();
					AxisLog.v(TAG, "FRAME_QUEUED_FFMPEG: " + frameCount);
					frameCount++;
					Thread.yield();
				}
				// Runs however the loop ended, and it sets isCancelled, so a later
				// readFrameFromStreamIntoFrameBuffer loop would not restart.
				closeStream();
				AxisLog.d(TAG, "Read " + frameCount + " frames");
			}
		};
		Thread thread = new Thread(frameProducer);
		thread.setName("FrameProducer");
		thread.start();
	}

	/**
	 * Each value after SUCCESS names the step of openDataSource that stopped the open.
	 */
	public enum OpenDataSourceResult {
		SUCCESS,
		CANCELLED,
		OPEN_STREAM_ERROR,
		CERT_MISMATCH,
		CODEC_INFO_MISSING,
		CODEC_CONFIG_MISSING,
		TIME_INFO_MISSING;
	}

	/**
	 * Called from the producer thread, and only when the stream was not cancelled.
	 */
	protected interface MediaExtractorErrorListener {
		/**
		 * Called when an unknown error occurred during media extraction.
		 */
		void onMediaExtractionError();
	}
}
