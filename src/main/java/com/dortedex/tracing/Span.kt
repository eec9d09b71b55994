/*
 * A tracing span that records attributes, events and a Success or Failure status. Because
 * addAttribute returns a Span, calls can be chained.
 */
package com.dortedex.tracing

interface Span {

    fun addAttribute(spanAttribute: TracingAttribute): Span
    fun addEvent(event: SpanEvent)
    fun reportStatus(status: SpanStatus)
    fun stop()
    fun traceIdentifier(): String

    sealed interface SpanStatus {
        data class Failure(val message: String): SpanStatus

        data object Success: SpanStatus
    }
}
