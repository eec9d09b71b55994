package com.dortedex.lib.multiview.stream

/**
 * Features are opt-in; a default StreamViewConfig enables none.
 */
enum class StreamViewFeature {
    SNAPSHOT, // Displays snapshot button and takes snapshots of stream feed
    CAPTURE_SNAPSHOT_FROM_VIDEOPLAYER, //Captures snapshot from ExoPlayer, instead of ImageView
    ERROR_HANDLING,
    DEBUG_OVERLAY,
    CONNECTION_STATUS_DEBUG_ENABLED,
}
