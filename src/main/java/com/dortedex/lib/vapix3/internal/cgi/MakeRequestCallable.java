/*
 * Runs one request from start to finish. It numbers the request, reconfigures its URL, and sends
 * it through the auth helper using the device's cached authentication session. It then stores
 * whatever session comes back in the cache. A 2xx response is parsed by the response parser; every
 * other status, and any IOException, becomes a specific exception type. The connection is closed
 * on exit unless keepConnectionOpen is set and parsing succeeded. Cancellation is checked last, in
 * a finally block.
 */
package com.dortedex.lib.vapix3.internal.cgi;

import android.util.Pair;

import bolts.CancellationToken;

import com.dortedex.lib.http.httpauth.HttpAuthenticationSession;
import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.vapix3.InternalServerErrorVapixException;
import com.dortedex.lib.vapix3.InvalidCredentialsVapixException;
import com.dortedex.lib.vapix3.InvalidRequestVapixException;
import com.dortedex.lib.vapix3.LockedDeviceVapixException;
import com.dortedex.lib.vapix3.NoContactVapixException;
import com.dortedex.lib.vapix3.NotFoundVapixException;
import com.dortedex.lib.vapix3.VapixDevice;
import com.dortedex.lib.vapix3.configuration.VapixGlobalConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

class MakeRequestCallable<T> implements Callable<T> {
  /**
   * Shared by all instances, so each call gets a distinct, increasing number for matching log
   * lines.
   */
  private static final AtomicInteger requestCounter = new AtomicInteger(0);

  private final VapixDevice device;
  private final VapixRequest request;
  private final ResponseParser<T> responseParser;

  /**
   * When true, a successfully parsed connection is left open, and the code using the result must
   * disconnect it.
   */
  private final boolean keepConnectionOpen;
  private final CancellationToken cancellationToken;

  private int requestId;

  MakeRequestCallable(VapixDevice device,
                      VapixRequest request,
                      ResponseParser<T> responseParser,
                      CancellationToken cancellationToken) {
    // By default the connection is always closed when the request ends.
    this(device, request, responseParser, false, cancellationToken);
  }

  MakeRequestCallable(VapixDevice device,
                      VapixRequest request,
                      ResponseParser<T> responseParser,
                      boolean keepConnectionOpen,
                      CancellationToken cancellationToken) {
    this.device = device;
    this.request = request;
    this.responseParser = responseParser;
    this.keepConnectionOpen = keepConnectionOpen;
    this.cancellationToken = cancellationToken;
  }

  @Override
  public T call() throws
      InvalidCredentialsVapixException,
      NoContactVapixException,
      InvalidRequestVapixException,
      NotFoundVapixException,
      LockedDeviceVapixException,
      InternalServerErrorVapixException {

    // A new number is taken on every call, so running the same callable again logs under a new id.
    requestId = requestCounter.incrementAndGet();
    // The URL is rewritten before logging so that the log shows the final target.
    request.reconfigureRequestUrl();

    try {
      return sendRequestToDevice();

    } finally {
      // When cancellation was requested, throwIfCancellationRequested throws here. That replaces
      // both a returned result and any exception thrown by sendRequestToDevice.
      if (cancellationToken.isCancellationRequested()) {
        AxisLog.i("Request cancelled (request #" + requestId + ")");
      }
      cancellationToken.throwIfCancellationRequested();
    }
  }

  private T sendRequestToDevice() throws
      InvalidCredentialsVapixException,
      NoContactVapixException,
      InvalidRequestVapixException,
      NotFoundVapixException,
      LockedDeviceVapixException,
      InternalServerErrorVapixException {
    HttpURLConnection urlConnection = null;
    boolean parsed = false;

    try {
      request.logRequest(requestId);

      // The helper may replace the cached session after a challenge. It returns null when there
      // was no cached session and no challenge.
      Pair<HttpURLConnection, HttpAuthenticationSession> requestResponse =
              VapixHttpAuthHelper.makeRequest(device, request, requestId,
                      HttpAuthenticationSessions.getSessionForDevice(device), cancellationToken);
      urlConnection = requestResponse.first;
      // The session is stored before the status is checked, so a session is also cached when the
      // response turns out to be an error. A null session removes the cached one.
      HttpAuthenticationSessions.setSessionForDevice(device, requestResponse.second);

      VapixGlobalConfig.getLogConfigurationInstance().logResponse(requestId, urlConnection);

      // Status mapping: any 2xx is parsed, 401 means a locked device or bad credentials, 400 is an
      // invalid request, 404 not found, 500 an internal error. Any other status, for example 302
      // or 503, becomes NoContactVapixException with the code and message.
      if (isHttpResponse2xxOk(urlConnection)) {
        T result = responseParser.parseResponse(urlConnection, requestId);
        parsed = true;
        return result;

      } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
        AxisLog.w("Unauthorized (request #" + requestId + ")");
        // On a 401 the response is checked for an unlock requirement. Only UNLOCK_NEEDED produces
        // the locked-device error; every other state is treated as bad credentials.
        UnlockVerifier.UnlockState unlockState = UnlockVerifier.INSTANCE.getUnlockState(urlConnection);
        if (unlockState == UnlockVerifier.UnlockState.UNLOCK_NEEDED) {
          AxisLog.w("Device is locked and needs to be unlocked before attempting any vapix requests (request #" +
              requestId + ")");
          throw createLockedDeviceVapixException(device.getUsername(), urlConnection);
        } else {
          throw createInvalidCredentialsException(device.getUsername(), urlConnection);
        }

      } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
        // Warnings are skipped once cancellation was requested, because the finally block in call
        // reports the cancellation instead.
        if (!cancellationToken.isCancellationRequested()) {
          AxisLog.w("Request failed (request #" + requestId + "): " +
              urlConnection.getResponseCode() + ", '" + urlConnection.getResponseMessage() + "'");
        }
        throw new InvalidRequestVapixException("HTTP error: " + urlConnection.getResponseCode() +
            ", '" + urlConnection.getResponseMessage() + "'");

      } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
        if (!cancellationToken.isCancellationRequested()) {
          AxisLog.w("Not found (request #" + requestId + "): " +
              urlConnection.getResponseCode() + ", '" + urlConnection.getResponseMessage() + "'");
        }
        throw new NotFoundVapixException(urlConnection.getResponseMessage());

      } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
        if (!cancellationToken.isCancellationRequested()) {
          AxisLog.w("Internal server error (request #" + requestId + "): " +
              urlConnection.getResponseCode() + ", '" + urlConnection.getResponseMessage() + "'");
        }
        throw new InternalServerErrorVapixException("Internal server error: " +
                urlConnection.getResponseCode() + ", '" + urlConnection.getResponseMessage() + "'");

      } else {
        if (!cancellationToken.isCancellationRequested()) {
          AxisLog.w("Request failed (request #" + requestId + ")");
        }
        throw new NoContactVapixException(urlConnection.getResponseCode(), urlConnection
            .getResponseMessage());
      }

    } catch (IOException ioe) {
      // Covers IOExceptions from sending, from reading the status and from the parser. All of them
      // become NoContactVapixException.
      AxisLog.w("Request failed with an IOException (request #" +
          requestId + "): " + ioe);
      throw new NoContactVapixException(ioe);

    } finally {
      // With keepConnectionOpen set, the connection is not closed here after a successful parse,
      // and the caller must disconnect it. On errors it is always closed.
      if (urlConnection != null && (!keepConnectionOpen || !parsed)) {
        urlConnection.disconnect();
      }
    }
  }

  private InvalidCredentialsVapixException createInvalidCredentialsException(String username,
                                                                             HttpURLConnection
                                                                                 urlConnection) {
    return new InvalidCredentialsVapixException(
        getErrorMessageFromConnection(username, urlConnection));
  }

  private LockedDeviceVapixException createLockedDeviceVapixException(String username,
                                                                      HttpURLConnection urlConnection) {
    return new LockedDeviceVapixException(getErrorMessageFromConnection(username, urlConnection));
  }

  /**
   * Collects the values of every WWW-Authenticate header, matching the name case-insensitively. A
   * null key such as the status line does not match. Example: username "admin" with Basic and
   * Digest challenges gives "Authentication failed for user name 'admin', challenge(s):
   * WWW-Authenticate = "Basic ...", "Digest ..."".
   */
  private String getErrorMessageFromConnection(String username, HttpURLConnection urlConnection) {
    StringBuilder challenges = new StringBuilder();
    Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
    for (String key : headerFields.keySet()) {
      if ("www-authenticate".equalsIgnoreCase(key)) {
        for (String header : headerFields.get(key)) {
          if (challenges.length() > 0) {
            challenges.append(", ");
          }
          challenges.append("\"").append(header).append("\"");
        }
      }
    }
    String errorMessage = "Authentication failed for user name '" + username + "'";
    if (challenges.length() > 0) {
      errorMessage += ", challenge(s): WWW-Authenticate = " + challenges.toString();
    }

    return errorMessage;
  }

  /**
   * A half-open range: 200 and 204 pass, 199 and 300 do not.
   */
  private boolean isHttpResponse2xxOk(HttpURLConnection urlConnection) throws IOException {
    return urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() < 300;
  }
}
