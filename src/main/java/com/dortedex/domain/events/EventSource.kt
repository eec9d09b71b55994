package com.dortedex.domain.events

/**
 * Events maybe coming from different sources such as a device itself, an IO port or a channel on a device.
 *
 */
sealed interface EventSource {
    data class Device(val id: String) : EventSource
    data class VideoSource(val deviceId: String, val videoSourceIndex: Int) : EventSource
    /**
     * port is nullable, so an IO port source may name no specific port.
     */
    data class IOPort(val deviceId: String, val port: String?) : EventSource
}
