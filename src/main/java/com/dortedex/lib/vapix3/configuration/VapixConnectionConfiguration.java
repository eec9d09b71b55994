package com.dortedex.lib.vapix3.configuration;

import bolts.CancellationToken;

import com.dortedex.lib.vapix3.VapixDevice;

import java.net.HttpURLConnection;

/**
 * Hook run on every VAPIX connection after it is set up and before it is sent, e.g. to add headers.
 */
public interface VapixConnectionConfiguration {
    void customConfiguration(HttpURLConnection connection, VapixDevice device, CancellationToken cancellationToken);
}
