/*
 * Scrubbing cache that logs each clear to playback analytics for its device before the base class
 * clears it.
 */
package com.dortedex.companion.video.playback.scrubbing

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.video.playback.AnalyticsPlayback
import com.dortedex.lib.scrubbing.ScrubbingCache

internal class CompanionScrubbingCache(private val device: CompanionDevice) : ScrubbingCache() {
    override fun clearCache() {
        AnalyticsPlayback.logScrubbingClearCache(true, device)
        super.clearCache()
    }

    /**
     * Does the same clear as clearCache, but logs it with the flag false instead of true.
     */
    fun systemClearCache() {
        AnalyticsPlayback.logScrubbingClearCache(false, device)
        super.clearCache()
    }
}
