package com.dortedex.lib.micaudio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One block of audio, held as 16-bit samples or as bytes; each form converts to the other with
 * little-endian sample order.
 */
public class ArrayData {
    private final short[] shorts;
    private final byte[] bytes;

    public ArrayData(short[] shorts) {
        this.shorts = shorts;
        this.bytes = null;
    }

    public ArrayData(byte[] bytes) {
        this.shorts = null;
        this.bytes = bytes;
    }

    public short[] getShorts() {
        if (shorts != null) {
            return shorts;
        }
        short[] out = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(out);
        return out;
    }

    public byte[] getBytes() {
        if (bytes != null) {
            return bytes;
        }
        ByteBuffer buffer = ByteBuffer.allocate(shorts.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asShortBuffer().put(shorts);
        return buffer.array();
    }
}
