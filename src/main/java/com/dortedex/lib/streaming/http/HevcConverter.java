package com.dortedex.lib.streaming.http;

import java.io.ByteArrayOutputStream;

/**
 * Turns an HEVCDecoderConfigurationRecord (ISO/IEC 14496-15) into its VPS, SPS and PPS NAL units
 * behind start codes, the form the decoder takes as csd-0.
 */
public class HevcConverter {

    /**
     * Fixed part of the record: 22 bytes, then numOfArrays.
     */
    private static final int HEADER_LENGTH = 22;

    public static boolean isHevcDecoderConfigurationRecord(byte[] data) {
        return data.length > HEADER_LENGTH && data[0] == 1;
    }

    /**
     * Null when the record is cut short.
     */
    public static byte[] convert(byte[] data) {
        ByteReader reader = new ByteReader(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            reader.skipBytes(HEADER_LENGTH);
            int arrays = reader.readUnsignedByte();
            for (int i = 0; i < arrays; i++) {
                reader.skipBytes(1); // array_completeness, reserved, NAL_unit_type
                int nalUnits = reader.readUnsignedShort();
                for (int j = 0; j < nalUnits; j++) {
                    int length = reader.readUnsignedShort();
                    int start = reader.getPosition();
                    if (start + length > data.length) {
                        return null;
                    }
                    out.write(HttpStreamHelper.NALU_START_CODE, 0, HttpStreamHelper.NALU_START_CODE.length);
                    out.write(data, start, length);
                    reader.skipBytes(length);
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return out.size() == 0 ? null : out.toByteArray();
    }
}
