/*
 * A span exporter that sends nothing over the network: it writes each span's name, trace ID and
 * span ID to a verbose log entry and always reports success.
 */
package com.dortedex.tracing.otel

import com.dortedex.lib.log.AxisLog
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.trace.data.SpanData
import io.opentelemetry.sdk.trace.export.SpanExporter

class AxisLogOpenTelemetryLogger: SpanExporter {
    override fun export(spans: Collection<SpanData>): CompletableResultCode {
        spans.forEach { span ->
            AxisLog.v("""
                OTEL Request for ${span.name}
                Trace ID: ${span.spanContext.traceId}
                Span ID: ${span.spanContext.spanId}
            """.trimIndent())
        }
        return CompletableResultCode.ofSuccess()
    }

    /**
     * Nothing is buffered, so flush and shutdown succeed at once.
     */
    override fun flush(): CompletableResultCode =
        CompletableResultCode.ofSuccess()

    override fun shutdown(): CompletableResultCode =
        CompletableResultCode.ofSuccess()
}
