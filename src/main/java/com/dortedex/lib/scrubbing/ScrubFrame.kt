/*
 * Sealed base for bitmap and byte-array frames, each deciding its own validity.
 */
package com.dortedex.lib.scrubbing

sealed class ScrubFrame(
    val data: ScrubFrameData
) {
    abstract val isValid: Boolean
}
