/*
 * Exception wrapping any failure raised while extracting a frame from the retriever.
 */
package com.dortedex.lib.scrubbing

class ExtractFrameException(
    message: String = "Failed to get source from source provider.",
    cause: Throwable? = null
) : Exception(message, cause)
