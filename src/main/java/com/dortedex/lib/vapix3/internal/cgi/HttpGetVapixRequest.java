/*
 * A GET request to a device CGI. The URL and its query are built once, when the object is
 * constructed. Each connection is opened from the current URL and then set up by the global
 * connection configuration. The global URL configuration may rewrite the URL before a later
 * attempt. Log lines show the URL with passwords redacted.
 */
package com.dortedex.lib.vapix3.internal.cgi;

import bolts.CancellationToken;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.vapix3.VapixDevice;
import com.dortedex.lib.vapix3.configuration.VapixGlobalConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * GET request with its parameters in the URL query.
 */
class HttpGetVapixRequest extends AbstractVapixRequest {
  private final VapixDevice device;
  private final CancellationToken cancellationToken;
  /**
   * Not final, because reconfigureRequestUrl replaces it; later connections and log lines use the
   * rewritten URL.
   */
  private URL requestUrl;

  HttpGetVapixRequest(VapixDevice device, String cgi, java.util.Map<String, String> parameters,
                      CancellationToken cancellationToken) throws MalformedURLException {
    this.device = device;
    this.cancellationToken = cancellationToken;
    // CgiClient builds requests inside its background task, so a MalformedURLException thrown here
    // faults that task.
    requestUrl = CgiUrlBuilder.createUrl(device, cgi, parameters);
  }

  @Override
  public void logRequest(int requestId) {
    AxisLog.d("GETting (request #" + requestId + ") " + PasswordRedactor.INSTANCE.redact(requestUrl));
  }

  @Override
  public HttpURLConnection createAndConfigureRequest() throws IOException {
    HttpURLConnection urlConnection = openConnection(requestUrl);
    urlConnection.setRequestMethod("GET");
    VapixGlobalConfig.getConnectionConfigurationInstance().customConfiguration(urlConnection, device, cancellationToken);
    return urlConnection;
  }

  @Override
  public void reconfigureRequestUrl() {
    requestUrl = VapixGlobalConfig.getUrlConfigurationInstance().configureUrl(requestUrl, device);
  }
}
