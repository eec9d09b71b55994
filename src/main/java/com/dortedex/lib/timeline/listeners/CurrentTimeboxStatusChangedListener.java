package com.dortedex.lib.timeline.listeners;

import com.dortedex.lib.timeline.content.UiTimebox;

/**
 * Listener for detection of CurrentTimeboxStatus change.
 */

public interface CurrentTimeboxStatusChangedListener {

    /**
     * Called whenever the status of the playback position has changed.
     *
     * @param timebox the Timebox object representing information about the nearest timebox to the
     * current playback position.
     */
    void onCurrentTimeboxStatusChanged(UiTimebox timebox);
}
