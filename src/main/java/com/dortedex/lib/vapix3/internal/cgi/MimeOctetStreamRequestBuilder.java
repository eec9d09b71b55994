package com.dortedex.lib.vapix3.internal.cgi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * One form-data part holding a file as application/octet-stream: its headers, then the bytes of
 * the stream. The stream is read once per write; it must support reset() to be sent again.
 */
class MimeOctetStreamRequestBuilder {
  private static final String NEW_LINE = "\r\n";
  private static final String HEADERS =
      "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"" + NEW_LINE +
      "Content-Type: application/octet-stream" + NEW_LINE + NEW_LINE;

  private final String headers;
  private final InputStream stream;
  private final int streamSize;
  private boolean written;

  MimeOctetStreamRequestBuilder(String name, String fileName, InputStream stream, int streamSize) {
    this.headers = String.format(Locale.US, HEADERS, name, fileName);
    this.stream = stream;
    this.streamSize = streamSize;
  }

  void writeHttpBodyToOutputStream(OutputStream os) throws IOException {
    if (written) {
      stream.reset();
    }
    written = true;
    os.write(headers.getBytes("UTF-8"));
    StreamWriter.copy(stream, os, streamSize);
  }

  int getContentLength() {
    try {
      return headers.getBytes("UTF-8").length + streamSize;
    } catch (java.io.UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }
}
