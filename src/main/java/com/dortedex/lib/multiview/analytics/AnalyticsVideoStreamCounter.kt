package com.dortedex.lib.multiview.analytics

/**
 * Counts a stream view's successful stream starts and the retries made before the current start.
 */
class AnalyticsVideoStreamCounter {

    var successfulStreamStarts = 0
        private set

    var currentStreamStartRetryAttempts = 0
        private set

    fun increaseSuccessfulStreamStarts() {
        successfulStreamStarts++
    }

    fun increaseCurrentStreamStartRetryAttempts() {
        currentStreamStartRetryAttempts++
    }

    fun resetCurrentStreamStartRetryAttempts() {
        currentStreamStartRetryAttempts = 0
    }
}
