/*
 * Builds an Android MediaFormat for the decoder from what an opened FFmpegMediaExtractor reports.
 * It sets width and height, then picks the MIME type by the extractor's codec name and stops with
 * InvalidCodecException for any other name. For each codec it adds a maximum input size estimated
 * from the resolution. H.264 and H.265 also get their configuration bytes as "csd-0"; the H.264
 * bytes are checked and passed through MediaCodecConfigurator first.
 */
package com.dortedex.lib.streaming.internal.ffmpeg;

import android.media.MediaFormat;
import android.os.Build;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.media.data.Resolution;
import com.dortedex.lib.streaming.MediaCodecConfigurator;

import java.nio.ByteBuffer;

public class FFmpegMediaFormatFactory {

	public static final String H264_DECODER_NAME = "h264";
	public static final String H265_DECODER_NAME = "hevc";
	public static final String AV1_DECODER_NAME = "av1";

	private static final String KINDLE_SOHO_MODEL = "KFSOWI";
	private static final String SONY_BRAVIA_MODEL = "BRAVIA 4K 2015";
	private static final String AMAZON = "Amazon";

	private static final String AV1_MIME = "video/av01";
	private static final String H264_MIME = "video/avc";
	private static final String H265_MIME = "video/hevc";

	/* Used to calculate the max input size of the decoder. */
	private static final int H264_MIN_COMPRESSION_RATE = 2;
	private static final int H265_MIN_COMPRESSION_RATE = 4;
	private static final int AV1_MIN_COMPRESSION_RATE = 2;

	private static final int NO_VALUE = -1;

	public MediaFormat createMediaFormat(FFmpegMediaExtractor mediaExtractor, Resolution fallbackResolution)
			throws InvalidCodecException {
		MediaFormat mediaFormat = new MediaFormat();
		int[] streamResolution = mediaExtractor.getStreamResolution();
		// The stream resolution is used only when it has exactly two positive entries; otherwise
		// the caller's fallback resolution is used.
		if (streamResolution.length == 2 &&
				streamResolution[0] > 0 && streamResolution[1] > 0) {
			mediaFormat.setInteger(MediaFormat.KEY_WIDTH, streamResolution[0]);
			mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, streamResolution[1]);
		} else {
			mediaFormat.setInteger(MediaFormat.KEY_WIDTH, fallbackResolution.getWidth());
			mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, fallbackResolution.getHeight());
		}

		if (AV1_DECODER_NAME.equals(mediaExtractor.getVideoCodecName())) {
			return configureAV1MediaFormat(mediaExtractor, mediaFormat);
		} else if (H265_DECODER_NAME.equals(mediaExtractor.getVideoCodecName())) {
			return configureH265MediaFormat(mediaExtractor, mediaFormat);
		} else if (H264_DECODER_NAME.equals(mediaExtractor.getVideoCodecName())) {
			return configureH264MediaFormat(mediaFormat, mediaExtractor);
		} else {
			AxisLog.d("Invalid codec: " + mediaExtractor.getVideoCodecName());
			throw new InvalidCodecException("Unknown Codec:" + mediaExtractor.getVideoCodecName());
		}
	}

	private MediaFormat configureAV1MediaFormat(FFmpegMediaExtractor mediaExtractor, MediaFormat mediaFormat) {
		mediaFormat.setString(MediaFormat.KEY_MIME, AV1_MIME);

		int[] streamResolution = mediaExtractor.getStreamResolution();
		if (streamResolution.length == 2) {
			// The stream resolution is read again here and not the fallback, so a stream that
			// reports zero size gets no max input size.
			int maxInputSize = getCodecMaxInputSize(AV1_MIME, streamResolution[0], streamResolution[1]);
			if (maxInputSize != -1) {
				mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);
			}
		}
		return mediaFormat;
	}

	private MediaFormat configureH265MediaFormat(FFmpegMediaExtractor mediaExtractor, MediaFormat mediaFormat) {
		mediaFormat.setString(MediaFormat.KEY_MIME, H265_MIME);

		int[] streamResolution = mediaExtractor.getStreamResolution();
		if (streamResolution.length == 2) {
			int maxInputSize = getCodecMaxInputSize(H265_MIME, streamResolution[0], streamResolution[1]);
			if (maxInputSize != -1) {
				mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);
			}
		}
		// No check is done on H.265 data before it is wrapped as csd-0.
		ByteBuffer extraDataBuffer = ByteBuffer.wrap(mediaExtractor.getVideoCodecConfigurationParameters());
		mediaFormat.setByteBuffer("csd-0", extraDataBuffer);
		return mediaFormat;
	}

	private MediaFormat configureH264MediaFormat(MediaFormat mediaFormat, FFmpegMediaExtractor mediaExtractor) {
		mediaFormat.setString(MediaFormat.KEY_MIME, H264_MIME);

		int[] streamResolution = mediaExtractor.getStreamResolution();
		if (streamResolution.length == 2) {
			int maxInputSize = getCodecMaxInputSize(H264_MIME, streamResolution[0], streamResolution[1]);
			if (maxInputSize != -1) {
				mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);
			}
		}

		byte[] videoCodecConfigurationParameters = mediaExtractor.getVideoCodecConfigurationParameters();
		// Throws IllegalArgumentException before csd-0 is set when the data lacks start codes.
		validateH264Parameters(videoCodecConfigurationParameters);

		MediaCodecConfigurator configurator = new MediaCodecConfigurator();
		configurator.rewriteH264Level(videoCodecConfigurationParameters);
		ByteBuffer extraDataBuffer = ByteBuffer.wrap(videoCodecConfigurationParameters);
		mediaFormat.setByteBuffer("csd-0", extraDataBuffer);
		return mediaFormat;
	}

	// multiply by 3/(2*2) = 3/4, since YUV 4:2:0 buffer is 12 bits per pixel

	// size should be padded to aligned to the nearest 16x16 blocks
	private static int getCodecMaxInputSize(String codecMime, int width, int height) {
		// A non-positive dimension gives NO_VALUE, and the callers then leave KEY_MAX_INPUT_SIZE
		// unset.
		if(width < 1 || height < 1) {
			return NO_VALUE;
		}
		switch (codecMime) {
			case AV1_MIME:
				// Example at 1920x1080: 1920 * 1080 * 3 / 4 = 1,555,200 bytes. H.265 divides by 8
				// instead, giving 777,600.
				return width * height * 3 / (AV1_MIN_COMPRESSION_RATE * 2);

			case H265_MIME:
				return width * height * 3 / (H265_MIN_COMPRESSION_RATE * 2);

			case H264_MIME:
				// No max input size is set on these devices
				if(SONY_BRAVIA_MODEL.equals(Build.MODEL) || (AMAZON.equals(Build.MANUFACTURER) && KINDLE_SOHO_MODEL.equals(Build.MODEL))) {
					return NO_VALUE;
				}

				// Rounds each dimension up to whole 16-pixel blocks. For 1920x1080 that is 120 *
				// 68 blocks * 256 = 2,088,960 pixels, and then 2,088,960 * 3 / 4 = 1,566,720
				// bytes.
				int numPixels = (int)(Math.ceil(width / 16.0) * Math.ceil(height / 16.0) * 16.0 * 16.0);
				int minCompressionRate = H264_MIN_COMPRESSION_RATE;

				return numPixels * 3 / (minCompressionRate * 2);
			default:
				return NO_VALUE;
		}
	}

	private void validateH264Parameters(byte[] configData) {
		String codecConfig = bytesToHexString(configData);
		AxisLog.d("H264 configuration data is " + codecConfig);
		/* The configuration data must hold at least two parts starting with the 0x00000001 prefix. */
		String[] headerSplit = codecConfig.split("00000001");
		if (headerSplit.length < 3) {
			throw new IllegalArgumentException("Could not find header prefix in configuration data");
		}
	}

	private static String bytesToHexString(byte[] bytes) {
		StringBuffer strBuffer = new StringBuffer();
		// Masking with 0xFF gives each byte two lowercase hex digits, so the byte -1 becomes "ff".
		for (int i = 0; i < bytes.length; i++) {
			strBuffer.append(String.format("%02x", bytes[i] & 0xFF));
		}
		return strBuffer.toString();
	}
}
