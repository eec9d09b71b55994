package com.dortedex.lib.vapix3.internal.cgi;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * One VAPIX request: opens and configures its connection, writes its body, and can be sent again
 * on a new connection after an authentication challenge.
 */
interface VapixRequest {
  void logRequest(int requestId);

  HttpURLConnection createAndConfigureRequest() throws IOException;

  void makeRequest(HttpURLConnection urlConnection) throws IOException;

  void reconfigureRequestUrl();
}
