package com.dortedex.lib.streaming.ui;

/**
 * Told the scale factor whenever the video is zoomed.
 */
public interface ZoomListener {
    void onZoom(float scaleFactor, float minScaleFactor);
}
