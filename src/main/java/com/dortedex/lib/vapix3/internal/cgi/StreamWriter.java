package com.dortedex.lib.vapix3.internal.cgi;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class StreamWriter {
  private StreamWriter() {
  }

  /**
   * Copies exactly size bytes; a stream that ends early fails, since the length was announced.
   */
  static void copy(InputStream in, OutputStream out, int size) throws IOException {
    byte[] buffer = new byte[8192];
    int left = size;
    while (left > 0) {
      int read = in.read(buffer, 0, Math.min(buffer.length, left));
      if (read < 0) {
        throw new EOFException("Stream ended " + left + " bytes early");
      }
      out.write(buffer, 0, read);
      left -= read;
    }
    out.flush();
  }
}
