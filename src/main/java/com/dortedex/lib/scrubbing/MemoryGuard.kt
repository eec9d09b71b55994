/*
 * Clears the frame cache whenever the fraction of free heap drops below a threshold, reading heap
 * figures through RuntimeWrapper.
 */
package com.dortedex.lib.scrubbing

import com.dortedex.lib.log.AxisLog

internal class MemoryGuard(
    private val cacheProvider: CacheProvider,
    threshold: Double,
    private val runtime: RuntimeWrapper = RuntimeWrapper(Runtime.getRuntime())
) {

    /**
     * Thresholds outside 0..1 are logged and replaced by 0.3.
     */
    private val threshold = if (threshold > 1 || threshold < 0) {
        AxisLog.e("Initialized MemoryGuard with invalid threshold $threshold")
        DEFAULT_THRESHOLD
    } else {
        threshold
    }

    companion object {

        private const val DEFAULT_THRESHOLD = 0.3
    }

    init {
        AxisLog.d("Running scrubbing MemoryGuard with threshold: ${this.threshold}")
    }

    fun guard() {
        val totalAvailableHeap = runtime.maxHeapInMb()
        val availableHeap = totalAvailableHeap - runtime.usedMemoryInMb()
        // Double division; e.g. max 256 MB and used 200 MB give 56/256 ≈ 0.22, below 0.3, so the
        // cache is cleared.
        if (availableHeap / totalAvailableHeap < threshold) {
            cacheProvider.clearCache()
            AxisLog.d("MemoryGuard emptied cache, available heap size: $availableHeap MB")
        }
    }
}
