package com.dortedex.lib.streaming.saveclip

import com.dortedex.lib.streaming.StreamingMethod

/**
 * One clip to export: the recording [name] and start, the part of it (offset and length) to save,
 * and the stream to read it from.
 */
data class ExportEvent(
    val name: String,
    val startMillis: Long,
    val offsetMillis: Long,
    val lengthMillis: Long,
    val rtspUrl: String,
    val streamingMethod: StreamingMethod,
    val additionalHeaders: Map<String, String>
)
