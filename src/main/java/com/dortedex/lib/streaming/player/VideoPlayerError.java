package com.dortedex.lib.streaming.player;

/**
 * VideoPlayerError can be notified from the player in the onError method in the ErrorListener.
 */
public enum VideoPlayerError {

    /**
     * UNSUPPORTED_MEDIA notifies that something in the media stream is not supported.
     */
    UNSUPPORTED_MEDIA,

    /**
     * STREAM_SETUP_TIMEOUT notifies that there has been a timeout when setting up the stream.
     * The stream will be stopped.
     */
    STREAM_SETUP_TIMEOUT,

    /**
     * RENDER_TIMEOUT notifies that there has been a timeout when rendering.
     */
    RENDER_TIMEOUT,

    /**
     * FFMPEG_STREAM_OPEN notifies that there was an error when opening the video stream.
     */
    FFMPEG_STREAM_OPEN,

    /**
     * FFMPEG_STREAM_CERT_VALIDATION notifies that the certificate validation failed when
     * opening the video stream.
     */
    FFMPEG_STREAM_CERT_VALIDATION,

    /**
     * STREAM_READ notifies that there was an error when reading the video stream.
     */
    STREAM_READ
}
