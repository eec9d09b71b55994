/*
 * Public player states; unlike the internal VideoState, there is no DONE.
 */
package com.dortedex.lib.streaming.player;

public enum VideoPlayerState {
    STARTING, PLAYING, PAUSED, STOPPING, STOPPED
}
