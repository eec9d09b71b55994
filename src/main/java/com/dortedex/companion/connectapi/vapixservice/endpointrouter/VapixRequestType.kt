/*
 * Lists the kinds of device request that the scheme factory branches on.
 */
package com.dortedex.companion.connectapi.vapixservice.endpointrouter

enum class VapixRequestType {
    DEFAULT,
    EXPORT,
    TIMEBOX,
    STREAMING_RTSP,
    STREAMING_HTTP,
    DEVICE_LOGIN
}
