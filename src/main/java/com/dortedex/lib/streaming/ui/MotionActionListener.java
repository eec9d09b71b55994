package com.dortedex.lib.streaming.ui;

/**
 * Told when a touch on the video ends: lifted or cancelled.
 */
public interface MotionActionListener {
    void motionUp();

    void motionCancel();
}
