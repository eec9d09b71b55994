/*
 * Immutable record for one video source, tied to its device by deviceId.
 */
package com.dortedex.companion.vmsapi.videoSource

data class VMSApiVideoSource(
        val id: String,
        val deviceId: String,
        val name: String,
        val index: Int
)
