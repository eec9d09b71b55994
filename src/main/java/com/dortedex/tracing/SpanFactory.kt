/*
 * Creates spans, either new or from a given traceparent string.
 */
package com.dortedex.tracing

interface SpanFactory {

    fun new(spanName: String): Span
    fun from(spanName: String, traceparent: String): Span
}
