/*
 * Converts 16-bit PCM samples to 8-bit mu-law, one byte per sample. The static initializer fills a
 * 65536-entry table once with pcmToMulaw for every short value, so transcode and encode only do
 * lookups.
 */
package com.dortedex.lib.micaudio.transcoder;

import com.dortedex.lib.micaudio.ArrayData;

public class PCMToMuLawEncoder implements AudioTranscoder {
    private final static int BIAS = 0x84;
    private final static int MAX = 32635;

    private static final byte[] lookupTable = new byte[0x10000];

    static {
        // Masking with 0xffff maps negative values to indices 0x8000 to 0xFFFF, the same mapping
        // encode(short) uses, so each sample finds its own entry.
        for (int i = Short.MIN_VALUE; i <= Short.MAX_VALUE; i++) {
            lookupTable[i & 0xffff] = pcmToMulaw(i);
        }
    }

    @Override
    public AudioEncoding getPreEncoding() {
        return AudioEncoding.PCM;
    }

    @Override
    public AudioEncoding getPostEncoding() {
        return AudioEncoding.MU_LAW;
    }

    @Override
    public ArrayData transcode(ArrayData arrayData) {
        return new ArrayData(encode(arrayData.getShorts()));
    }

    public static byte[] encode(short[] buffer) {
        final byte[] encBuffer = new byte[buffer.length];
        for (int i = 0; i < buffer.length; i++) {
            encBuffer[i] = encode(buffer[i]);
        }
        return encBuffer;
    }

    private static byte encode(final short sample) {
        return lookupTable[sample & 0xffff];
    }

    private static byte pcmToMulaw(int sensitivity) {
        int cBit = 0x8000;
        int sign = (sensitivity & cBit) >> 8;
        if (sign != 0) {
            sensitivity = -sensitivity;
        }
        // Negating Short.MIN_VALUE gives 32768. Clipping keeps the value plus BIAS at or below
        // 32767, so the exponent search always finds a set bit.
        if (sensitivity > MAX) {
            sensitivity = MAX;
        }

        sensitivity += BIAS;

        return calculatePcmToMulaw(sign, sensitivity);
    }

    private static byte calculatePcmToMulaw(int sign, int sensitivity) {
        int exponent = 7;
        int expMask;
        for (expMask = 0x4000; (sensitivity & expMask) == 0; exponent--, expMask >>= 1) { /* body empty */ }
        int mantissa = (sensitivity >> (exponent + 3)) & 0x0f;
        int muLawCompressedValue = sign | (exponent << 4) | mantissa;
        // Example: sample 0 gives sensitivity 132, exponent 0 and mantissa 0, so the value 0 is
        // inverted to the byte 0xFF.
        return (byte) ~muLawCompressedValue;
    }
}
