package com.dortedex.lib.scrubbing

import android.graphics.Bitmap
import android.widget.ImageView
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.scrubbing.extensions.toBitmap

/**
 * Renders specified frames of some sort for the timestamp specified.
 *
 * @param view The view to display to frames.
 * @param provider Provider use of retrieving resources for given timestamps.
 * @param cacheProvider Provider use of caching requests.
 * @param memoryThreshold Value between 0 and 1.0 specifying how much of the cache may
 *   be occupied before force clearing it.
 */
class ScrubbingRenderer(
    private val view: ImageView,
    provider: SourceProvider,
    cacheProvider: CacheProvider,
    memoryThreshold: Double = 0.3
) {

    /**
     * One scrubber per renderer, so the cache and memory threshold persist across every render
     * call on this view.
     */
    private val scrubber: Scrubber =
        Scrubber(provider, cacheProvider, memoryThreshold)

    /**
     * Render the frame into attached [ImageView].
     *
     * @param scrubFrameData Data required to render the required frame.
     */
    fun render(scrubFrameData: ScrubFrameData) {
        scrubber.getFrameWithData(scrubFrameData) { scrubFrame ->
            AxisLog.v(
                "Attempting to display ${scrubFrame.data.name} for timestamp ${scrubFrameData.timestamp}"
            )
            // The frame callback may arrive off the main thread, so the view is updated through
            // its handler. The handler is null while the view is detached, and then the frame is
            // dropped without being shown.
            view.handler?.post {
                val frameBitmap: Bitmap? = when (scrubFrame) {
                    is BitmapFrame -> {
                        scrubFrame.bitmap
                    }
                    is ByteArrayFrame -> {
                        // Bytes that cannot be decoded show the empty frame rather than leaving
                        // the previous frame on screen.
                        scrubFrame.byteArray.toBitmap() ?: EMPTY_FRAME_BITMAP
                    }
                }
                view.setImageBitmap(frameBitmap)
            }
            // The timestamp of the requested frame is handed back to the scrubber.
            scrubFrameData.timestamp
        }
    }
}
