/*
 * Time callbacks with empty default bodies, so implementers override only what they need.
 */
package com.dortedex.lib.timeline.listeners

interface TimeChangedListener {
    fun onTimeChanged(timeInMillis: Long) {}
    fun onEndTimeReached() {}
    fun onTimelineAnimationStopped() {}
}
