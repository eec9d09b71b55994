/*
 * Thrown when the retriever returns no frame bytes instead of failing.
 */
package com.dortedex.lib.scrubbing

class NullFrameException(
    message: String = "Frame was null.",
    cause: Throwable? = null
) : Exception(message, cause)
