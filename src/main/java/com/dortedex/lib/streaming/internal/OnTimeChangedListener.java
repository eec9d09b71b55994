package com.dortedex.lib.streaming.internal;

public interface OnTimeChangedListener {
    /**
     * @param newTime presentation timestamp of the rendered frame, in microseconds.
     */
    void onTimeChanged(long newTime);
}
