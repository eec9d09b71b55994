/*
 * Callback with no arguments, called when a tap is detected.
 */
package com.dortedex.lib.streaming.ui;

public interface OnTapListener {
    void onTap();
}
