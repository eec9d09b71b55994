package com.dortedex.companion.connectapi.storageservice

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so both must be supplied when constructed.
 */
@Serializable
data class StatusSource(
    /** The source of the video. */
    val videoSourceIndex: Int,
    /** The time of the oldest recording; may be null. */
    val oldestRecording: String?
)
