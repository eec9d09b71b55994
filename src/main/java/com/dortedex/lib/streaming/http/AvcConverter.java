package com.dortedex.lib.streaming.http;

import com.dortedex.lib.log.AxisLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts AVCDecoderConfigurationRecord to NAL-units format
 */
public class AvcConverter {

    /**
     * The NAL unit type is held in the low 5 bits of a NAL header byte.
     */
    private static final int SPS_NAL_UNIT_TYPE = 7;

    /*
        Byte offsets for the AVCDecoderConfigurationRecord:

        unsigned int(8)   configVersion;
        unsigned int(8)   AVCProfileIndication;
        unsigned int(8)   profile_compatibility;
        unsigned int(8)   AVCLevelIndication;
        bit(6)            reserved = '111111'b;
        unsigned int(2)   lengthSizeMinusOne;
        bit(3)            reserved = '111'b;
        unsigned int(5)   numOfSequenceParameterSets;
        unsigned int(16)  sequenceParameterSetLength;
        bit(8*sequenceParameterSetLength) sequenceParameterSetNALUnit;
        unsigned int(8)   numOfPictureParameterSets;
        unsigned int(16)  pictureParameterSetLength;
        bit(8*pictureParameterSetLength)  pictureParameterSetNALUnit;
        ...
    */
    private static final int AVC_DECODER_CONFIG_REC_CONFIG_VER_POS = 0;

    /**
     * numOfSequenceParameterSets is the low 5 bits of this byte. The top 3 reserved bits must be
     * masked off.
     */
    private static final int AVC_DECODER_CONFIG_REC_NUM_OF_SPS_POS = 5;

    private static final int AVC_DECODER_CONFIG_REC_SPS_LENGTH_POS = 6;

    /**
     * The first SPS NAL unit starts here, so this byte is its NAL header.
     */
    private static final int AVC_DECODER_CONFIG_REC_FIRST_SPS_POS = 8;

    private static final int AVC_DECODER_CONFIG_REC_SPS_PPS_HEADER_LENGTH = 2;

    public static boolean isAvcDecoderConfigurationRecord(byte[] streamData) {
        // This is the smallest possible record, with a 1-byte SPS and a 1-byte PPS: 1 + 11 + 1 =
        // 13 bytes.
        int minumumLength = getAvcDecoderConfigurationLength(1, 1);
        if (streamData.length < minumumLength) {
            return false;
        }

        if (streamData[AVC_DECODER_CONFIG_REC_CONFIG_VER_POS] != 1) {
            return false;
        }

        // Only support one SPS.
        if ((streamData[AVC_DECODER_CONFIG_REC_NUM_OF_SPS_POS] & 0x1F) != 1) {
            return false;
        }

        // The byte is sign-extended when widened, but the 0x1F mask keeps only the type bits.
        short firstSpsArrayHeader = streamData[AVC_DECODER_CONFIG_REC_FIRST_SPS_POS];
        int firstSpsType = firstSpsArrayHeader & 0x1F;
        return firstSpsType == SPS_NAL_UNIT_TYPE;
    }

    /**
     * Returns null on any malformed input. No partial output is ever returned.
     */
    public static byte[] convert(byte[] streamData) {
        // Return if data is too short
        int minimumLength = getAvcDecoderConfigurationLength(1, 1);
        if (streamData.length < minimumLength) {
            AxisLog.e("Data too short to be a AVCDecoderConfigurationRecord: " + streamData.length);
            return null;
        }

        // Is this possibly a AVCDecoderConfigurationRecord?
        int pos = AVC_DECODER_CONFIG_REC_CONFIG_VER_POS;
        int configurationVersion = streamData[pos++];
        if (configurationVersion != 1) {
            AxisLog.e("configurationVersion != 1, byte data is not a AVCDecoderConfigurationRecord");
            return null;
        }

        // Get information about the SPS and PPS
        pos = AVC_DECODER_CONFIG_REC_NUM_OF_SPS_POS;
        // Masking drops the reserved '111' bits. Without it a valid count of 1 would read as 0xE1.
        int nrOfSPS = streamData[pos++] & 0x1F;

        if (nrOfSPS != 1) {
            AxisLog.e("AVCDecoderConfigurationRecord has too many SPS, only one supported: " + nrOfSPS);
            return null;
        }

        // Convert the SPS part of the AVCDecoderConfigurationRecord
        int spsLength = HttpStreamHelper.parseUnsignedInt16(streamData, pos);

        // Check if data is valid
        if (streamData.length < getAvcDecoderConfigurationLength(spsLength, 1)) {
            // We are missing some parts
            AxisLog.e("Data too short to be a AVCDecoderConfigurationRecord: " + streamData.length);
            return null;
        }

        // Now read number PPS
        pos = AVC_DECODER_CONFIG_REC_FIRST_SPS_POS + spsLength;
        // pos now points at numOfPictureParameterSets, just after the SPS bytes. For example,
        // spsLength 20 gives pos 28.
        int nrOfPPS = streamData[pos++] & 0x1F;

        // The PPS bytes are collected first because the output size is unknown until every PPS
        // length has been read. Each PPS gets its own start code. With nrOfPPS 0, the output holds
        // only the SPS.
        List<Byte> ppsArray = new ArrayList<>();
        // for each PPS: get length and copy PPS
        for (int i = 0; i < nrOfPPS; i++) {
            // Add start code for PPS
            appendBytes(HttpStreamHelper.NALU_START_CODE, ppsArray);

            // Read the length
            if (pos + AVC_DECODER_CONFIG_REC_SPS_PPS_HEADER_LENGTH > streamData.length) {
                AxisLog.e("Data too short to be a AVCDecoderConfigurationRecord: " + streamData.length);
                return null;
            }
            int ppsLength = HttpStreamHelper.parseUnsignedInt16(streamData, pos);
            pos += AVC_DECODER_CONFIG_REC_SPS_PPS_HEADER_LENGTH;

            // The whole PPS must fit in the remaining bytes, or the conversion fails.
            if (ppsLength > streamData.length - pos) {
                AxisLog.e("Data too short to be a AVCDecoderConfigurationRecord: " + streamData.length);
                return null;
            }

            // Now copy data
            for (int j = 0; j < ppsLength; ++j) {
                ppsArray.add(streamData[pos + j]);
            }
            pos += ppsLength;
        }

        // Fill in the output byte array
        int nrBytes = HttpStreamHelper.NALU_START_CODE.length + spsLength + ppsArray.size();
        // The output layout is start code + SPS, then start code + PPS for each PPS. With a start
        // code of S bytes, a 20-byte SPS and one 4-byte PPS, the size is 2S + 24.
        byte[] output = new byte[nrBytes];
        System.arraycopy(HttpStreamHelper.NALU_START_CODE, 0, output, 0, HttpStreamHelper.NALU_START_CODE.length);

        pos = AVC_DECODER_CONFIG_REC_FIRST_SPS_POS;
        int targetPos = HttpStreamHelper.NALU_START_CODE.length;
        System.arraycopy(streamData, pos, output, targetPos, spsLength);
        targetPos += spsLength;

        // Fill in all PPS data
        for (int i = 0; i < ppsArray.size(); ++i) {
            output[targetPos + i] = ppsArray.get(i);
        }
        return output;
    }

    private static void appendBytes(byte[] arrayToCopy, List<Byte> outArray) {
        for (Byte b : arrayToCopy) {
            outArray.add(b);
        }
    }

    /**
     * For example, spsLength 20 and ppsLength 4 give 35 bytes.
     */
    private static int getAvcDecoderConfigurationLength(int spsLength, int ppsLength) {
        // Header (6) + SPS length field (2) + numOfPictureParameterSets (1) + first PPS length field (2)
        return spsLength + 11 + ppsLength;
    }
}
