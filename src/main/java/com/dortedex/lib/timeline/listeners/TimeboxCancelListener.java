package com.dortedex.lib.timeline.listeners;

/**
 * Told when a timebox is no longer wanted, so its fetch can stop.
 */
public interface TimeboxCancelListener {
    void onTimeboxCancel();
}
