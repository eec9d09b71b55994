/*
 * Wraps a FileInputStream over one file and forwards each stream call to it. The exception is
 * reset, which closes the current stream and opens a fresh one, so reading restarts at the first
 * byte wherever a mark was set.
 */
package com.dortedex.companion.video.export;

import com.dortedex.lib.log.AxisLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class ResettableFileInputStream extends InputStream {

    private InputStream underlyingStream;

    private File file;

    ResettableFileInputStream(File file) throws FileNotFoundException {
        this.file = file;
        // Opens the first stream here, so a missing file throws FileNotFoundException at
        // construction rather than on the first read.
        reset();
    }

    @Override
    public int available() throws IOException {
        return underlyingStream.available();
    }

    @Override
    public void close() throws IOException {
        underlyingStream.close();
    }

    @Override
    public void mark(int readlimit) {
        // Marks are passed to the current FileInputStream, but reset below never returns to them;
        // it always reopens the file at its start.
        underlyingStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return underlyingStream.markSupported();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return underlyingStream.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return underlyingStream.read(buffer, byteOffset, byteCount);
    }

    @Override
    public synchronized void reset() throws FileNotFoundException {
        if (underlyingStream != null) {
            try {
                // A failure to close the old stream is logged and ignored, so the file is still
                // reopened.
                underlyingStream.close();
            } catch (IOException e) {
                AxisLog.w("Failed to close stream: " + e);
            }
        }
        underlyingStream = new FileInputStream(file);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return underlyingStream.skip(byteCount);
    }

    @Override
    public int read() throws IOException {
        return underlyingStream.read();
    }
}
