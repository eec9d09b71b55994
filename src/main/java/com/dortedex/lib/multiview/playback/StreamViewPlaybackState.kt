package com.dortedex.lib.multiview.playback

/**
 * Per-stream-view state, reported through onStateChanged.
 */
enum class StreamViewPlaybackState {
    READY_TO_PLAY, //User can play on this stream view.
    READY_NOTHING_TO_PLAY, //Stream view can play, but nothing to play.
    NOT_READY, //Stream view is not able to play.
    PLAYING //Stream view playing video.
}
