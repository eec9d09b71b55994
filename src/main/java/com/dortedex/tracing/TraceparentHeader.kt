/*
 * Holds the trace and span ids from a traceparent header and formats them back with version 00 and
 * sampled flag 01.
 */
package com.dortedex.tracing

import kotlin.ranges.IntRange

data class TraceparentHeader(
    val traceId: String,
    val spanId: String
) {

    override fun toString(): String =
        "$TRACEPARENT_VERSION-$traceId-$spanId-$TRACEPARENT_SAMPLED"

    companion object {
        /**
         * This expects a two-character version and flags. For example, 00-abc-def-01 leaves
         * abc-def, which gives traceId abc and spanId def.
         */
        fun from(traceparent: String): TraceparentHeader {
            // strip the version prefix and the flags suffix, leaving "traceId-spanId"
            val parts = traceparent
                .substring(IntRange(3, traceparent.length - 4))
                .split("-")

            return TraceparentHeader(parts.first(), parts.last())
        }

        private const val TRACEPARENT_VERSION = "00"
        private const val TRACEPARENT_SAMPLED = "01"
    }
}
