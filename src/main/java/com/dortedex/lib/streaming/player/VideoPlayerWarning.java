/*
 * One value, matching the controller warning raised for a non-I-frame first frame.
 */
package com.dortedex.lib.streaming.player;

public enum VideoPlayerWarning {
    FIRST_I_FRAME_LOST
}
