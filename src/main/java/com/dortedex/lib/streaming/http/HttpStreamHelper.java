package com.dortedex.lib.streaming.http;

/**
 * Frames of a stream carried over HTTP hold their NAL units length prefixed (4 bytes, big endian)
 * instead of behind the Annex B start code that RTSP frames have.
 */
public final class HttpStreamHelper {

    public static final byte[] NALU_START_CODE = {0, 0, 0, 1};
    private static final int LENGTH_SIZE = 4;

    private HttpStreamHelper() {
    }

    public static int parseUnsignedInt16(byte[] data, int position) {
        return ((data[position] & 0xff) << 8) | (data[position + 1] & 0xff);
    }

    private static int parseInt32(byte[] data, int position) {
        return ((data[position] & 0xff) << 24) | ((data[position + 1] & 0xff) << 16)
                | ((data[position + 2] & 0xff) << 8) | (data[position + 3] & 0xff);
    }

    /**
     * True when the frame does not start with a start code and its length prefixes walk exactly to
     * its end.
     */
    public static boolean isHttpStreamingFrame(byte[] frame) {
        if (frame.length < LENGTH_SIZE + 1 || startsWithStartCode(frame)) {
            return false;
        }
        int position = 0;
        while (position + LENGTH_SIZE <= frame.length) {
            int length = parseInt32(frame, position);
            if (length <= 0) {
                return false;
            }
            position += LENGTH_SIZE + length;
        }
        return position == frame.length;
    }

    /**
     * Replaces each length prefix with the start code, in place (both are 4 bytes).
     */
    public static void convertHttpNaluToRtspNalu(byte[] frame) {
        int position = 0;
        while (position + LENGTH_SIZE <= frame.length) {
            int length = parseInt32(frame, position);
            System.arraycopy(NALU_START_CODE, 0, frame, position, LENGTH_SIZE);
            position += LENGTH_SIZE + length;
        }
    }

    private static boolean startsWithStartCode(byte[] frame) {
        for (int i = 0; i < NALU_START_CODE.length; i++) {
            if (frame[i] != NALU_START_CODE[i]) {
                return false;
            }
        }
        return true;
    }
}
