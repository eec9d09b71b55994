/*
 * Decides, from how a stream is carried and which credentials it takes, whether authentication
 * goes on RTSP alone.
 */
package com.dortedex.lib.streaming.authentication;

import com.dortedex.lib.streaming.StreamingMethod;

public class StreamAuthenticationHelper {

    private final StreamingMethod streamingMethod;
    private final StreamAuthenticationMethod streamAuthenticationMethod;

    public StreamAuthenticationHelper(StreamingMethod streamingMethod,
                                      StreamAuthenticationMethod streamAuthenticationMethod) {
        this.streamingMethod = streamingMethod;
        this.streamAuthenticationMethod = streamAuthenticationMethod;
    }

    /**
     * True when the device takes RTSP authentication, so the HTTP tunnel is not authenticated.
     */
    public boolean shouldOnlyUseRtspAuthentication() {
        // A null value in either field gives false, as does the default HTTP method; only
        // RTSP_OVER_HTTP with RTSP gives true.
        return streamingMethod == StreamingMethod.RTSP_OVER_HTTP
                && streamAuthenticationMethod == StreamAuthenticationMethod.RTSP;
    }
}
