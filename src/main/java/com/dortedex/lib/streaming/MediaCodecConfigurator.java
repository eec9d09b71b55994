package com.dortedex.lib.streaming;

import com.dortedex.lib.log.AxisLog;

/**
 * Adjusts codec configuration data before it is handed to a MediaCodec decoder.
 */
public class MediaCodecConfigurator {

    private static final int SPS_NAL_UNIT_TYPE = 7;
    /**
     * level_idc is the fourth byte of the SPS NAL unit: header, profile_idc, constraint flags, level_idc.
     */
    private static final int LEVEL_OFFSET = 3;
    /**
     * Level 4.1: decoders size their buffers by the level, and streams announcing a lower level than
     * their frames need fail to decode on some devices.
     */
    private static final int MIN_H264_LEVEL = 41;

    /**
     * Raises the level of every SPS in Annex B configuration data (start code prefixed) to at least
     * level 4.1, in place.
     */
    public void rewriteH264Level(byte[] configurationData) {
        for (int i = 0; i + 3 < configurationData.length; i++) {
            boolean startCode = configurationData[i] == 0 && configurationData[i + 1] == 0
                    && configurationData[i + 2] == 1;
            if (!startCode) {
                continue;
            }
            int nal = i + 3;
            if ((configurationData[nal] & 0x1f) == SPS_NAL_UNIT_TYPE && nal + LEVEL_OFFSET < configurationData.length) {
                int level = configurationData[nal + LEVEL_OFFSET] & 0xff;
                if (level < MIN_H264_LEVEL) {
                    AxisLog.d("Rewriting H264 level " + level + " to " + MIN_H264_LEVEL);
                    configurationData[nal + LEVEL_OFFSET] = (byte) MIN_H264_LEVEL;
                }
            }
        }
    }
}
