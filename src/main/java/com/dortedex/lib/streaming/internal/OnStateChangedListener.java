package com.dortedex.lib.streaming.internal;

public interface OnStateChangedListener {

    void onStateChanged(VideoState state);

    default void onError(VideoController.Error error) {
    }

    default void onWarning(VideoController.Warning warning) {
    }

    default void onRenderingStarted() {
    }

    /**
     * A backward step needs frames from before the decoded history; playTimestampMicros is where the
     * stream plays now.
     */
    default void onNeedStreamForBackwardStep(long playTimestampMicros) {
    }
}
