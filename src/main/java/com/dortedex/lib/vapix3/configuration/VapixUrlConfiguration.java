package com.dortedex.lib.vapix3.configuration;

import com.dortedex.lib.vapix3.VapixDevice;

import java.net.URL;

/**
 * Hook that may rewrite the URL of every VAPIX request before it is sent.
 */
public interface VapixUrlConfiguration {
    URL configureUrl(URL url, VapixDevice device);
}
