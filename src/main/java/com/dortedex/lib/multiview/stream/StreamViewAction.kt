package com.dortedex.lib.multiview.stream

/**
 * What a stream view does on a video player error, as its resource decides: DEFAULT retries as
 * usual, RESTART restarts a live stream from the pending state.
 */
enum class StreamViewAction {
    DEFAULT,
    RESTART
}
