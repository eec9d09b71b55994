/*
 * Callbacks that push playback state, current time and jump button states to the multiview UI.
 */
package com.dortedex.lib.multiview.playback

interface MultiviewPlaybackStateListener {
    fun onPlaybackStateChanged(state: PlaybackState)
    fun onPlaybackTimeChanged(time: Long, animate: Boolean)
    fun onJumpStatesChanged(
        nextEnabled: JumpState? = null,
        previousEnabled: JumpState? = null,
    )
}
