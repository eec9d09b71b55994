/*
 * Builds a POST request whose body is the parameter string followed by optional raw bytes. The
 * body is built once in the constructor, so every connection made for this request, including a
 * resend after an authentication challenge, writes the same bytes. createAndConfigureRequest opens
 * and configures the connection with a fixed content length, and makeRequest writes the body.
 * reconfigureRequestUrl lets the global URL configuration rewrite the target before sending.
 */
package com.dortedex.lib.vapix3.internal.cgi;

import bolts.CancellationToken;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.vapix3.VapixDevice;
import com.dortedex.lib.vapix3.configuration.VapixGlobalConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class HttpPostDataVapixRequest extends AbstractVapixRequest {
  private final CancellationToken cancellationToken;

  private final byte[] body;
  private final byte[] data;
  private final Map<String, String> parameters;
  private final String contentType;
  private URL requestUrl;
  private final VapixDevice device;

  /**
   * The timeout is set after delegating to the other constructor. It still takes effect because
   * the connection is opened only later.
   */
  HttpPostDataVapixRequest(VapixDevice device,
                           String cgi,
                           Map<String, String> parameters,
                           byte[] data,
                           String contentType,
                           int timeoutMillis,
                           CancellationToken cancellationToken) throws MalformedURLException {
    this(device, cgi, parameters, data, contentType, cancellationToken);
    setConnectionTimeoutMillis(timeoutMillis);
  }

  HttpPostDataVapixRequest(VapixDevice device,
                           String cgi,
                           Map<String, String> parameters,
                           byte[] data,
                           String contentType,
                           CancellationToken cancellationToken) throws MalformedURLException {
    // No parameters go into the URL, since they are sent in the body instead.
    requestUrl = CgiUrlBuilder.createUrl(device, cgi, null);
    this.device = device;
    this.cancellationToken = cancellationToken;
    this.parameters = parameters;
    this.data = data;
    body = createRequestBody(parameters, data);
    this.contentType = contentType;
  }

  /**
   * A newline is added only when there are both parameters and data. Example: a parameter string
   * "a=1" and 3 data bytes give "a=1\n" (4 bytes) plus 3 bytes, 7 in total. With no parameters the
   * body is just the data. Null data counts as empty.
   */
  private static byte[] createRequestBody(Map<String, String> parameters,
                                          byte[] data) throws MalformedURLException {
    String requestBody = CgiUrlBuilder.getCgiParameterString(parameters);

    if (data != null && !requestBody.isEmpty()) {
      requestBody += "\n";
    }

    byte[] b;
    try {
      b = requestBody.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }

    if (data == null) {
      data = new byte[0];
    }

    // The buffer is sized exactly, so array() returns the whole body with no spare bytes.
    ByteBuffer buffer = ByteBuffer.allocate(b.length + data.length);
    buffer.put(b);
    buffer.put(data);

    return buffer.array();
  }

  @Override
  public void logRequest(int requestId) {
    StringBuilder requestBuilder = new StringBuilder();

    requestBuilder.append("POSTing (request #")
            .append(requestId)
            .append(") to ")
            .append(requestUrl)
            .append(", ");

    if (parameters != null && !parameters.isEmpty()) {
      // The parameters are copied so that redaction changes only the logged text and not the map
      // used for the body. Only these three keys are masked.
      Map<String, String> params = new HashMap<>(parameters);
      //mask passwords
      if (params.containsKey("pwd")) {
        params.put("pwd", "<redacted>");
      }
      if (params.containsKey("password")) {
        params.put("password", "<redacted>");
      }
      if (params.containsKey("passphrase")) {
        params.put("passphrase", "<redacted>");
      }
      requestBuilder.append("params: ").append(params);
    } else {
      requestBuilder.append("no params");
    }

    // The data is logged in full, as a list of byte values.
    requestBuilder.append(", ")
            .append(data != null ? "data: " + Arrays.toString(data) : "no data");
    AxisLog.d(requestBuilder.toString());

  }

  @Override
  public HttpURLConnection createAndConfigureRequest() throws IOException {
    HttpURLConnection urlConnection = openConnection(requestUrl);

    urlConnection.setRequestMethod("POST");
    urlConnection.setRequestProperty("Content-Type", contentType);
    urlConnection.setDoOutput(true);
    // Fixed-length streaming sends a Content-Length of body.length and expects exactly that many
    // bytes, which makeRequest writes.
    urlConnection.setFixedLengthStreamingMode(body.length);
    // The global hook runs last, so it can override any of the settings above.
    VapixGlobalConfig.getConnectionConfigurationInstance().customConfiguration(urlConnection, device, cancellationToken);

    return urlConnection;
  }

  @Override
  public void makeRequest(HttpURLConnection urlConnection) throws IOException {
    // Writing to the output stream starts the connection. The stream is not closed here.
    urlConnection.getOutputStream().write(body);
  }

  @Override
  public void reconfigureRequestUrl() {
    // Overwrites requestUrl, so each call applies the configuration to the URL produced by the
    // previous call rather than to the original one.
    requestUrl = VapixGlobalConfig.getUrlConfigurationInstance().configureUrl(requestUrl, device);
  }
}
