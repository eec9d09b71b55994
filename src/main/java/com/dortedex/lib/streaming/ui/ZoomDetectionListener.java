/*
 * Told which gesture, and whether inward or outward, caused a zoom.
 */
package com.dortedex.lib.streaming.ui;

public interface ZoomDetectionListener {

    enum GestureType {
        PINCH_IN, PINCH_OUT, DOUBLE_TAP_IN, DOUBLE_TAP_OUT, SCROLL_IN, SCROLL_OUT
    }

    void zoomDetected(GestureType gestureType);
}
