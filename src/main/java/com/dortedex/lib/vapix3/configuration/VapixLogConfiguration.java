package com.dortedex.lib.vapix3.configuration;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Hook that logs each VAPIX request before it is sent and its response once it arrived.
 */
public interface VapixLogConfiguration {
    void logRequestDetails(int internalRequestId, HttpURLConnection connection);

    void logResponse(int internalRequestId, HttpURLConnection connection) throws IOException;
}
