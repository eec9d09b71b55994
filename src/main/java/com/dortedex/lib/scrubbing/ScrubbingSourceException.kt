package com.dortedex.lib.scrubbing

/**
 * Exception used for when a [ScrubbingSource.source] fails to extract.
 */
class ScrubbingSourceException(
    message: String = "Failed to extract frame from recording.",
    throwable: Throwable? = null
) : Exception(message, throwable)
