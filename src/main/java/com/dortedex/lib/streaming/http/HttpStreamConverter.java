/*
 * Puts video codec extra data into start-code NAL unit form when it holds an H.264 or HEVC decoder
 * configuration record; AV1 data and data that cannot be converted are returned unchanged.
 */
package com.dortedex.lib.streaming.http;

import com.dortedex.lib.log.AxisLog;

public class HttpStreamConverter {

    public static byte[] attemptConvertVideoExtraData(String videoCodec, byte[] data) {
        byte[] convertedData = null;

        if ("h264".equals(videoCodec) && AvcConverter.isAvcDecoderConfigurationRecord(data)) {
            AxisLog.v("Extra config data is in AvcDecoderConfigurationRecord form, converting it");
            convertedData = AvcConverter.convert(data);
        } else if ("hevc".equals(videoCodec) && HevcConverter.isHevcDecoderConfigurationRecord(data)) {
            AxisLog.v("Extra config data is in HEVCDecoderConfigurationRecord form, converting it.");
            convertedData = HevcConverter.convert(data);
        } else if ("av1".equals(videoCodec)){
            AxisLog.v("Video codec is AV1, leaving extra data as is.");
            return data;
        }

        // Null here means either a converter returned null or no branch matched, such as an
        // unknown codec; both cases log an error and keep the input.
        if (convertedData == null) {
            AxisLog.e("Failed to convert extra data to NALUs, leaving it as is");
            return data;
        }

        AxisLog.v("Successfully converted extra config data to NALUs");
        return convertedData;
    }
}
