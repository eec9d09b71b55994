/*
 * Value type pairing a serial number with a video source, compared by both fields.
 */
package com.dortedex.lib.timeline

data class EventSource(
    val serialNumber: String,
    val videoSource: Int
)
