/*
 * Scrub frame holding raw frame bytes; it is invalid only when the array is empty.
 */
package com.dortedex.lib.scrubbing

class ByteArrayFrame(
    val byteArray: ByteArray,
    data: ScrubFrameData
) : ScrubFrame(data) {

    override val isValid: Boolean
        get() = !(byteArray contentEquals EMPTY_FRAME_BYTE_ARRAY)
}
