/*
 * Starts client-kind spans from a tracer and wraps each one in OpenTelemetrySpan. A span is either
 * parented by whatever the current context holds, or made the child of a remote parent described
 * by a traceparent string.
 */
package com.dortedex.tracing.otel

import com.dortedex.tracing.SpanFactory
import com.dortedex.tracing.TraceparentHeader
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanContext
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.TraceFlags
import io.opentelemetry.api.trace.TraceState
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.context.Context

internal class OpenTelemetrySpanFactory(private val tracer: Tracer) : SpanFactory {
    override fun new(spanName: String): com.dortedex.tracing.Span {
        val span = tracer
            .spanBuilder(spanName)
            .setSpanKind(SpanKind.CLIENT)
            .startSpan()

        return OpenTelemetrySpan(span)
    }

    override fun from(
        spanName: String,
        traceparent: String
    ): com.dortedex.tracing.Span {
        val traceParentHeader = TraceparentHeader.from(traceparent)

        // The remote parent is always marked sampled with default trace state, whatever flags the
        // incoming header carried.
        val spanContext = SpanContext.createFromRemoteParent(
            traceParentHeader.traceId,
            traceParentHeader.spanId,
            TraceFlags.getSampled(),
            TraceState.getDefault()
        )
        val remoteSpan = Span.wrap(spanContext)

        // Placing the wrapped remote span in the current context makes the new span its child,
        // sharing its trace ID.
        val span = tracer.spanBuilder(spanName)
            .setSpanKind(SpanKind.CLIENT)
            .setParent(Context.current().with(remoteSpan))
            .startSpan()

        return OpenTelemetrySpan(span)
    }
}
