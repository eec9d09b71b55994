package com.dortedex.lib.multiview.stream

/**
 * Status for failures during stream requests
 * PENDING when the stream is initializing and the request hasn't yet completed.
 * FAILED the device is probably not an AXIS device
 * DISCONNECTED means the device cannot be reached.
 * DISABLED means that RTSP is disabled on the device.
 * NO_RECORDING means there is no recording available on the VMS.
 * UNAUTHORIZED Invalid credentials entered.
 * UNSUPPORTED_QUALITY means the stream format is not supported
 * UNSUPPORTED_MEDIA means the device does not support video stream for use in ACS
 * NO_STREAM_ACCESS means there is no access to RTSP stream server
 * ERROR means an unspecified error, e.g device restarts during a live stream.
 */
enum class StreamRequestStatus {
    /**
     * PENDING is reported while the request is still running, so it is not a final result.
     */
    PENDING,
    FAILED,
    DISCONNECTED,
    DISABLED,
    NO_RECORDING,
    UNAUTHORIZED,
    UNSUPPORTED_QUALITY,
    UNSUPPORTED_MEDIA,
    NO_STREAM_ACCESS,
    /**
     * ERROR covers any failure that no more specific value describes.
     */
    ERROR
}
