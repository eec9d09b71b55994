package com.dortedex.lib.vapix3.internal.cgi;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Turns a connection that answered 2xx into the request's result.
 */
interface ResponseParser<T> {
  T parseResponse(HttpURLConnection urlConnection, int requestId) throws IOException;
}
