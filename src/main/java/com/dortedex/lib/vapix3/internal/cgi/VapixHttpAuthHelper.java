/*
 * Sends a request and handles HTTP authentication. When a cached session exists, its authorization
 * header is added before the first send. If the response carries a challenge, the method builds a
 * new session from it and resends once on a new connection. A cancellation callback disconnects
 * whichever connection is current, on a background thread. It returns the final connection and the
 * session now in use, which can be the cached one, a new one, or null. Devices that use a proxy
 * URL skip every authentication step.
 */
package com.dortedex.lib.vapix3.internal.cgi;

import android.util.Pair;

import bolts.CancellationToken;
import bolts.Task;

import com.dortedex.lib.http.httpauth.HttpAuthenticationSession;
import com.dortedex.lib.http.httpauth.HttpUrlConnectionHelper;
import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.vapix3.VapixDevice;
import com.dortedex.lib.vapix3.configuration.VapixGlobalConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

class VapixHttpAuthHelper {

  /**
   * Makes the request and returns an HTTP URL Connection that is connected to remote host
   */
  static Pair<HttpURLConnection, HttpAuthenticationSession> makeRequest(VapixDevice device,
                                                                        VapixRequest request,
                                                                        int requestId,
                                                                        HttpAuthenticationSession httpAuthenticationSession,
                                                                        CancellationToken cancellationToken)
          throws IOException {
    // Shared with the cancellation callback, which runs on another thread, so it always sees the
    // current connection, including the replacement made after a challenge.
    final AtomicReference<HttpURLConnection> connectionRef = new AtomicReference<>();
    cancellationToken.register(new Runnable() {
      @Override
      public void run() {
        Task.callInBackground(new Callable<Void>() {
          @Override
          public Void call() {
            HttpURLConnection urlConnection = connectionRef.get();
            if (urlConnection != null) {
              urlConnection.disconnect();
            }
            return null;
          }
        });
      }
    });
    connectionRef.set(request.createAndConfigureRequest());

    // Rejects a GET that has output enabled. This is an IllegalArgumentException, not an
    // IOException, so MakeRequestCallable does not turn it into a no-contact error.
    if (connectionRef.get().getDoOutput() &&
            connectionRef.get().getRequestMethod().equalsIgnoreCase("get")) {
      throw new IllegalArgumentException("Request is illegal, using GET with output");
    }
    // Each time an authorization header is added from the session, its use count is incremented.
    if (httpAuthenticationSession != null && !device.usesProxyUrl()) {
      HttpUrlConnectionHelper.INSTANCE.addAuthorizationHeaderToRequest(connectionRef.get(),
              device.getUsername(), device.getPassword(), httpAuthenticationSession);
      httpAuthenticationSession.incrementUseCount();
    }
    // Checked after setup and before anything is sent.
    cancellationToken.throwIfCancellationRequested();

    VapixGlobalConfig.getLogConfigurationInstance().logRequestDetails(requestId, connectionRef
            .get());

    request.makeRequest(connectionRef.get());

    // check for challenge when the connection is open
    boolean challenged;
    // If the challenge check fails, the connection is closed before the exception is rethrown.
    try {
      challenged =
              HttpUrlConnectionHelper.INSTANCE.isResponseContainingChallenge(connectionRef.get());
    } catch (Exception e) {
      connectionRef.get().disconnect();
      throw e;
    }

    // Under a proxy URL a challenge is ignored, and the challenged response itself is returned to
    // the caller.
    if (challenged && !device.usesProxyUrl()) {
      AxisLog.d("HTTP challenge received for request to " +
              PasswordRedactor.INSTANCE.redact(connectionRef.get().getURL()));
      connectionRef.get().disconnect();
      // Built from the challenge headers already read from the connection just disconnected. A
      // null result ends the request with UnsupportedOperationException.
      httpAuthenticationSession = HttpUrlConnectionHelper.INSTANCE
              .createAuthenticationSessionFromChallenge(connectionRef.get());
      if (httpAuthenticationSession == null) {
        AxisLog.e("Unexpected authentication session");
        throw new UnsupportedOperationException("Unsupported authentication session");
      }
      // open new connection, since we are currently closing the one that sent the challenge
      // header
      connectionRef.set(request.createAndConfigureRequest());
      HttpUrlConnectionHelper.INSTANCE.addAuthorizationHeaderToRequest(connectionRef
                      .get(), device.getUsername(),
              device.getPassword(), httpAuthenticationSession);
      httpAuthenticationSession.incrementUseCount();

      AxisLog.d("Resending request to " +
              PasswordRedactor.INSTANCE.redact(connectionRef.get().getURL()));
      // Cancellation is checked again before the single resend; no further challenge is handled
      // after it.
      cancellationToken.throwIfCancellationRequested();
      request.makeRequest(connectionRef.get());
    }

    return new Pair<>(connectionRef.get(), httpAuthenticationSession);
  }
}
