/*
 * Stream modes for a view; StreamViewConfig defaults to LIVE.
 */
package com.dortedex.lib.multiview.stream

enum class StreamViewStreamType {
    LIVE,
    PLAYBACK,
    NONE
}
