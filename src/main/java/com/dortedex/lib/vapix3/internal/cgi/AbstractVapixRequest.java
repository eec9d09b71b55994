/*
 * Base for requests that opens HTTP or HTTPS connections with one timeout for both connecting and
 * reading, and adds a fixed request header to each connection. For HTTPS it builds a new TLS
 * context for each connection. It uses the host-specific trust manager from the global
 * configuration when one exists, and the global default trust manager otherwise. Subclasses call
 * openConnection from their own setup method, so any timeout change must come before that.
 * makeRequest writes nothing by default and logRequest logs only the request number.
 */
package com.dortedex.lib.vapix3.internal.cgi;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.vapix3.configuration.VapixGlobalConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

abstract class AbstractVapixRequest implements VapixRequest {
  /**
   * Read only when openConnection runs, so a change made through the setter after a connection is
   * opened does not affect that connection.
   */
  private int connectionTimeoutMillis = URL_CONNECTION_TIMEOUT_MILLIS;
  static final int URL_CONNECTION_TIMEOUT_MILLIS = 30 * 1000;

  @Override
  public void logRequest(int requestId) {
    AxisLog.d("Making request #" + requestId);
  }

  protected void setConnectionTimeoutMillis(int connectionTimeoutMillis) {
    this.connectionTimeoutMillis = connectionTimeoutMillis;
  }

  /**
   * Returns an unconnected connection. TLS setup failures are rethrown as IOException with the URL
   * in the message, so callers handle them like network errors.
   */
  protected HttpURLConnection openConnection(URL url) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

    if (connection instanceof HttpsURLConnection) {
      try {
        connection = initSslForConnection((HttpsURLConnection) connection);
      } catch (NoSuchAlgorithmException | KeyManagementException e) {
        throw new IOException("Failed to init ssl for url: " + url + ", error: " + e.getMessage());
      }
    }
    // The same value limits both phases, so the 30 s default allows up to 30 s to connect and then
    // up to 30 s between reads.
    connection.setConnectTimeout(connectionTimeoutMillis);
    connection.setReadTimeout(connectionTimeoutMillis);
    // addRequestProperty appends a value and does not replace one, so a header set earlier under
    // the same name keeps its value as well.
    connection.addRequestProperty("Axis-Orig-Sw", "true");
    return connection;
  }

  /**
   * Default for requests without a body; the response is then triggered later by whatever first
   * reads from the connection.
   */
  @Override
  public void makeRequest(HttpURLConnection urlConnection) throws IOException {
  }

  /**
   * When a host-specific trust manager exists it replaces the default one entirely; the two are
   * never combined. No key managers are passed to init, so no client certificate is offered.
   * Returns the same connection object it was given.
   */
  private HttpsURLConnection initSslForConnection(final HttpsURLConnection connection) throws
                                                                                       NoSuchAlgorithmException,
                                                                                       KeyManagementException {
    SSLContext sslContext = SSLContext.getInstance("TLS");
    TrustManager[] axisDefaultTrustManagers = new TrustManager[]{VapixGlobalConfig
            .getTrustManagerInstance()};
    final X509TrustManager trustOnFirstUseTrustManager =
            VapixGlobalConfig.getServerTrustManager(connection.getURL().getHost());
    TrustManager[] trustManagers = trustOnFirstUseTrustManager != null ? new TrustManager[]{
            trustOnFirstUseTrustManager} : axisDefaultTrustManagers;

    sslContext.init(null, trustManagers, new SecureRandom());

    connection.setSSLSocketFactory(sslContext.getSocketFactory());
    connection.setHostnameVerifier(new HostnameVerifier() {
      @Override
      public boolean verify(String hostname, SSLSession session) {
        // Accepts only the host of this connection's own URL, and only while the TLS session is
        // still valid. With the default trust manager the certificate must also match the host.
        return connection.getURL().getHost().equals(hostname) && session.isValid()
                && (trustOnFirstUseTrustManager != null
                || HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session));
      }

    });

    return connection;
  }
}
