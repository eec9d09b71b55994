/*
 * Counts forward and backward frame steps. Only this class can change the counts, and the counts
 * only ever increase.
 */
package com.dortedex.companion.video.playback

class FrameStepCounter {
    /**
     * Read by AnalyticsPlayback.logFrameSteps, which sends nothing while both counts are zero.
     */
    var numberOfForwardSteps: Int = 0
        private set

    var numberOfBackwardSteps: Int = 0
        private set

    fun increaseForwardStep() {
        numberOfForwardSteps++
    }

    fun increaseBackwardStep() {
        numberOfBackwardSteps++
    }
}
