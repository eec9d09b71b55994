/*
 * Wraps the body written by an octet-stream builder in a single multipart/form-data part, between
 * an opening and a closing boundary line. The content type and the length use the same boundary,
 * fixed when the builder is constructed. setOctetStreamBuilder must be called before
 * writeHttpBodyToOutputStream or getContentLength.
 */
package com.dortedex.lib.vapix3.internal.cgi;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

class MimeMultipartRequestBuilder {
  private static final String DOUBLE_HYPHENS = "--";
  private static final String NEW_LINE = "\r\n";
  private static final String MULTIPART_CONTENT_TYPE = "multipart/form-data;boundary=%s";
  private static final String BOUNDARY_PREFIX = "------axis";

  private final String multipartBoundaryParameter;
  private MimeOctetStreamRequestBuilder octetStreamBuilder;

  MimeMultipartRequestBuilder() {
    multipartBoundaryParameter = generateFileBoundary();
  }

  void writeHttpBodyToOutputStream(OutputStream os) throws IOException {
    String preBoundary = getPreBoundary();
    String postBoundary = getPostBoundary();

    os.write(preBoundary.getBytes());
    octetStreamBuilder.writeHttpBodyToOutputStream(os);
    os.write(postBoundary.getBytes());
  }

  void setOctetStreamBuilder(MimeOctetStreamRequestBuilder octetStreamBuilder) {
    this.octetStreamBuilder = octetStreamBuilder;
  }

  String getContentType() {
    return String.format(Locale.US, MULTIPART_CONTENT_TYPE, multipartBoundaryParameter);
  }

  /**
   * The character counts equal the byte counts because the boundary text is ASCII, so the total
   * matches what writeHttpBodyToOutputStream writes.
   */
  int getContentLength() {
    return getPreBoundary().length() +
        getPostBoundary().length() +
        octetStreamBuilder.getContentLength();
  }

  /**
   * The boundary is the prefix plus the current time in milliseconds, so two builders created in
   * the same millisecond share a boundary.
   */
  private static String generateFileBoundary() {
    return BOUNDARY_PREFIX + System.currentTimeMillis();
  }

  private String getPreBoundary() {
    return DOUBLE_HYPHENS + multipartBoundaryParameter + NEW_LINE;
  }

  private String getPostBoundary() {
    // The closing delimiter is CRLF, "--", the boundary, "--" and CRLF, which ends the last part.
    return NEW_LINE + DOUBLE_HYPHENS + multipartBoundaryParameter + DOUBLE_HYPHENS + NEW_LINE;
  }
}
