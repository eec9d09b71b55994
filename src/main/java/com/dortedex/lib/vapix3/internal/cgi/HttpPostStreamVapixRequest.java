package com.dortedex.lib.vapix3.internal.cgi;

import bolts.CancellationToken;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.vapix3.VapixDevice;
import com.dortedex.lib.vapix3.configuration.VapixGlobalConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * POST request whose body is read from a stream of known size: either sent as it is with the
 * given content type (audio), or as the single file part of a multipart form (uploads). The
 * parameters go in the URL query. After a challenge the stream is reset and sent again.
 */
class HttpPostStreamVapixRequest extends AbstractVapixRequest {
  private final VapixDevice device;
  private final CancellationToken cancellationToken;
  private final InputStream stream;
  private final int streamSize;
  private final String contentType;
  private final MimeMultipartRequestBuilder multipart;
  private URL requestUrl;
  private boolean written;

  /**
   * Raw body of the given content type.
   */
  HttpPostStreamVapixRequest(VapixDevice device, String cgi, Map<String, String> parameters,
                             InputStream stream, int streamSize, String contentType,
                             CancellationToken cancellationToken) throws MalformedURLException {
    this.device = device;
    this.cancellationToken = cancellationToken;
    this.stream = stream;
    this.streamSize = streamSize;
    this.contentType = contentType;
    this.multipart = null;
    requestUrl = CgiUrlBuilder.createUrl(device, cgi, parameters);
  }

  /**
   * Multipart form with the stream as its one file part.
   */
  HttpPostStreamVapixRequest(VapixDevice device, String cgi, Map<String, String> parameters,
                             String partName, String fileName, InputStream stream, int streamSize,
                             CancellationToken cancellationToken) throws MalformedURLException {
    this.device = device;
    this.cancellationToken = cancellationToken;
    this.stream = stream;
    this.streamSize = streamSize;
    multipart = new MimeMultipartRequestBuilder();
    multipart.setOctetStreamBuilder(new MimeOctetStreamRequestBuilder(partName, fileName, stream, streamSize));
    this.contentType = multipart.getContentType();
    requestUrl = CgiUrlBuilder.createUrl(device, cgi, parameters);
  }

  @Override
  public void logRequest(int requestId) {
    AxisLog.d("POSTing (request #" + requestId + ") " + streamSize + " bytes of " + contentType + " to "
        + PasswordRedactor.INSTANCE.redact(requestUrl));
  }

  @Override
  public HttpURLConnection createAndConfigureRequest() throws IOException {
    HttpURLConnection urlConnection = openConnection(requestUrl);
    urlConnection.setRequestMethod("POST");
    urlConnection.setRequestProperty("Content-Type", contentType);
    urlConnection.setDoOutput(true);
    urlConnection.setFixedLengthStreamingMode(multipart != null ? multipart.getContentLength() : streamSize);
    VapixGlobalConfig.getConnectionConfigurationInstance().customConfiguration(urlConnection, device, cancellationToken);
    return urlConnection;
  }

  @Override
  public void makeRequest(HttpURLConnection urlConnection) throws IOException {
    if (multipart != null) {
      multipart.writeHttpBodyToOutputStream(urlConnection.getOutputStream());
      return;
    }
    if (written) {
      stream.reset();
    }
    written = true;
    try {
      StreamWriter.copy(stream, urlConnection.getOutputStream(), streamSize);
    } catch (IOException e) {
      // The body can't be sent whole (e.g. the talk's audio ended): the connection, which the caller
      // never gets back, is closed so the device stops waiting for the rest.
      urlConnection.disconnect();
      throw e;
    }
  }

  @Override
  public void reconfigureRequestUrl() {
    requestUrl = VapixGlobalConfig.getUrlConfigurationInstance().configureUrl(requestUrl, device);
  }
}
