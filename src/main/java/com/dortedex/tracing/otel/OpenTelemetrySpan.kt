/*
 * Wraps an OpenTelemetry span behind the app's Span interface. It converts app attributes and
 * events into OpenTelemetry attributes and maps statuses onto status codes. A local flag records
 * whether stop has run. Calls on a stopped span only log an error and still reach the wrapped
 * span, except that end runs at most once.
 */
package com.dortedex.tracing.otel

import com.dortedex.lib.log.AxisLog
import com.dortedex.tracing.SpanEvent
import com.dortedex.tracing.TraceparentHeader
import com.dortedex.tracing.TracingAttribute
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.StatusCode

internal class OpenTelemetrySpan(private val span: Span): com.dortedex.tracing.Span {
    /**
     * Set only by stop, and read by checkIfActive and stop.
     */
    private var spanIsStopped: Boolean = false

    override fun addEvent(event: SpanEvent) {
        checkIfActive()
        span.addEvent(event.name, convertToOtelAttributes(event.attributes))
    }

    /**
     * Returns this so that callers can chain several attribute calls.
     */
    override fun addAttribute(spanAttribute: TracingAttribute): com.dortedex.tracing.Span {
        checkIfActive()
        span.setAllAttributes(convertToOtelAttributes(listOf(spanAttribute)))

        return this
    }

    private fun convertToOtelAttributes(attributes: List<TracingAttribute>): Attributes {
        val builder = Attributes.builder()

        // Keys are first renamed by toOpenTelemetry. Each value then goes to the put overload for
        // its type, so booleans and numbers keep their type instead of becoming strings.
        attributes.map { it.toOpenTelemetry() }.forEach { attribute ->
            when (val value = attribute.value) {
                is TracingAttribute.Value.StringValue -> builder.put(
                    attribute.key,
                    value.value
                )

                is TracingAttribute.Value.BooleanValue -> builder.put(
                    attribute.key,
                    value.value
                )

                is TracingAttribute.Value.LongValue -> builder.put(
                    attribute.key,
                    value.value
                )

                is TracingAttribute.Value.DoubleValue -> builder.put(
                    attribute.key,
                    value.value
                )
            }
        }

        return builder.build()
    }

    override fun stop() {
        checkIfActive()

        // The guard makes a repeated stop do nothing beyond the error log from checkIfActive, so
        // end is never called twice.
        if (!spanIsStopped) {
            span.end()
            spanIsStopped = true
        }
    }

    override fun reportStatus(status: com.dortedex.tracing.Span.SpanStatus) {
        checkIfActive()

        when(status) {
            is com.dortedex.tracing.Span.SpanStatus.Failure ->
                span.setStatus(StatusCode.ERROR, status.message)
            is com.dortedex.tracing.Span.SpanStatus.Success ->
                span.setStatus(StatusCode.OK)
        }
    }

    /**
     * Builds the traceparent string that OpenTelemetrySpanFactory.from parses back. It has no
     * activity check, so it works after stop.
     */
    override fun traceIdentifier(): String {
        val traceId = span.spanContext.traceId
        val spanId = span.spanContext.spanId
        return TraceparentHeader(traceId, spanId).toString()
    }

    private fun checkIfActive() {
        if (spanIsStopped) {
            AxisLog.e(SPAN_ALREADY_STOPPED_ERROR)
        }
    }

    companion object {
        const val SPAN_ALREADY_STOPPED_ERROR = "Attempted to interact with a span that is already stopped."
    }
}
