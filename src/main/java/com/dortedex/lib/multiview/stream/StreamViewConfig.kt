package com.dortedex.lib.multiview.stream

/**
 * A configuration for what features a given Stream should support
 */
data class StreamViewConfig(
    val features: Set<StreamViewFeature> = emptySet(),
    val streamViewStreamType: StreamViewStreamType = StreamViewStreamType.LIVE
)
