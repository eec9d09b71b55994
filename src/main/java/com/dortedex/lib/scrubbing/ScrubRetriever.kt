/*
 * Wraps a MetadataRetriever it owns and closes, reading the frame bytes at the FIRST_I_FRAME
 * timestamp.
 */
package com.dortedex.lib.scrubbing

import com.dortedex.lib.log.AxisLog

class ScrubRetriever internal constructor(
    private val retriever: MetadataRetriever
) : AutoCloseable {

    companion object {

        private const val FIRST_I_FRAME = -1L
    }

    @Throws(ExtractFrameException::class, NullFrameException::class)
    fun seekIFrame(): ByteArray {
        // Any throwable from the native call, even errors, becomes an ExtractFrameException with
        // the original as cause.
        val byteArray = try {
            retriever.getFrameAtTime(FIRST_I_FRAME)
        } catch (e: Throwable) {
            throw ExtractFrameException(cause = e)
        }

        // A null result gets its own NullFrameException.
        if (byteArray == null) {
            throw NullFrameException()
        } else {
            return byteArray
        }
    }

    override fun close() {
        AxisLog.v("Release resources used by metadataretriever")
        retriever.close()
    }
}
