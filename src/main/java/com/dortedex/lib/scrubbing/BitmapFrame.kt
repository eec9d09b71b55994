/*
 * Scrub frame holding a decoded bitmap.
 */
package com.dortedex.lib.scrubbing

import android.graphics.Bitmap

class BitmapFrame(
    val bitmap: Bitmap,
    data: ScrubFrameData
) : ScrubFrame(data) {

    companion object {

        const val EMPTY_BITMAP_SIZE = 1
    }

    /**
     * Both sides must exceed one pixel, so the 1x1 EMPTY_FRAME_BITMAP placeholder reads as
     * invalid.
     */
    override val isValid: Boolean
        get() = bitmap.width > EMPTY_BITMAP_SIZE && bitmap.height > EMPTY_BITMAP_SIZE
}
