/*
 * Calls completion once a set number of clicks fall within a time window counted from the first
 * click of a run, then resets the count.
 */
package com.dortedex.companion.navigation.live

class ClickCounter(
    private val duration: Int,
    private val clicks: Int,
    private val completion: () -> Unit
) {
    private val clickCounterLock = Any()
    private var clicksInDuration = 0
    private var firstClickInDurationTimestamp = 0L

    fun click() {
        val currentTime = System.currentTimeMillis()

        synchronized(clickCounterLock) {
            // The timestamp starts at 0, so the first click always begins a new run. With duration
            // 1000 and clicks 3, clicks at 0, 400 and 900 ms fire completion. A click at 1200
            // instead starts over at count 1.
            if (currentTime - firstClickInDurationTimestamp < duration) {
                clicksInDuration += 1
            } else {
                firstClickInDurationTimestamp = currentTime
                clicksInDuration = 1
            }

            if (clicksInDuration == clicks) {
                completion.invoke()
                clicksInDuration = 0
                firstClickInDurationTimestamp = 0L
            }
        }
    }
}
