/*
 * Frame timestamp plus whether a delta frame was requested; name labels the kind.
 */
package com.dortedex.lib.scrubbing

data class ScrubFrameData(
    val timestamp: Long,
    val requestDeltaFrame: Boolean = false
) {
    val name = if (requestDeltaFrame) "delta-frame" else "I-frame"
}
