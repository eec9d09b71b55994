/*
 * Reads big-endian unsigned values from a byte array through one cursor; setPosition and skipBytes
 * move it with a range check, while each read advances it by the bytes consumed.
 */
package com.dortedex.lib.streaming.http;

/**
 * Utility class to read unsigned integers from a byte buffer.
 */
public class ByteReader {

    private int position;
    private byte[] data;
    private int limit;

    public ByteReader(byte[] data) {
        this.data = data;
        limit = data.length;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Any position from 0 through the array length is accepted, so a position equal to the length
     * is legal and makes hasMoreData return false.
     */
    public void setPosition(int position) throws IllegalArgumentException {
        if (position < 0 | position > limit) {
            throw new IllegalArgumentException();
        }
        this.position = position;
    }

    public boolean hasMoreData() {
        int remainingBytes = limit - position;
        return remainingBytes > 0;
    }

    public void skipBytes(int bytes) {
        setPosition(position + bytes);
    }

    public int readUnsignedByte() {
        return (data[position++] & 0xFF);
    }

    /**
     * Big-endian: bytes 0x01 then 0x02 give 0x0102, which is 258.
     */
    public int readUnsignedShort() {
        return (readUnsignedByte() << 8)
                | readUnsignedByte();
    }

    public int readUnsignedWord() {
        return (readUnsignedShort() << 16)
                + readUnsignedShort();
    }
}
