package com.dortedex.lib.timeline.listeners;

/**
 * Told of the user's touches on the timeline: a drag or pinch starting, each scroll step, a
 * pinch zoom, a tap and the timeline coming to rest after the user let go.
 */
public interface TimelineUserInteractionListener {

    void onUserInteractionStarted();

    /**
     * @param clickedTimeMillis the time under the tap
     * @param centerTimeMillis  the center time when the timeline was tapped
     */
    void onTimelineClick(long clickedTimeMillis, long centerTimeMillis);

    /**
     * @param deltaTimeMillis how far the center time moved in this step; positive is forward
     */
    void onTimelineScrolled(int deltaTimeMillis);

    void onTimelineStopped();

    void onTimelineZoomed();
}
