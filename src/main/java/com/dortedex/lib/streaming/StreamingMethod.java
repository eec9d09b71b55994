package com.dortedex.lib.streaming;

/**
 * How the stream is carried to the client.
 */
public enum StreamingMethod {
    RTSP_OVER_HTTP
}
