/*
 * A named span event whose attributes default to an empty list.
 */
package com.dortedex.tracing

data class SpanEvent(
    val name: String,
    val attributes: kotlin.collections.List<TracingAttribute> = emptyList()
)
