package com.dortedex.lib.scrubbing

/**
 * Provides the scrubber with a [ScrubbingSource] on demand.
 */
interface SourceProvider {

    /**
     * Request a new [ScrubbingSource].
     *
     * @param scrubFrameData Data required by provider to determine the suitable source item.
     * @param result The [ScrubbingSource] determined by [scrubFrameData].
     */
    fun getSource(scrubFrameData: ScrubFrameData, result: (ScrubbingSource) -> Unit)

    /**
     * Called when the Scrubber has completed a given request - this can be via cache, source,
     * or some other location the frame may have come from.
     *
     * @param source Target source used for frame extraction.
     * @param duration Duration reported for the request.
     * @param error throwable, if one was thrown.
     */
    fun resolved(source: ScrubbingSource, duration: Long, error: Throwable?) = Unit
}
