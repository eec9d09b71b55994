/*
 * Commands a multiview playback UI sends: play and pause, jumps, and timeline scroll and scrub
 * events.
 */
package com.dortedex.lib.multiview.playback

interface MultiviewPlaybackControls {
    fun play()
    fun pause()
    fun jumpToPrevious()
    fun jumpToNext()
    fun timelineAnimationStopped()
    fun timelineScrollStarted()
    fun requestScrubFrames(timeStamp: Long)
    fun timelineScrollEnded()
}
