/*
 * Traces requests whose URL contains a listed domain. It opens a span named by the URL, records
 * the method and adds a traceparent header from the span. It then records the status code or the
 * thrown exception and stops the span. Requests to other URLs pass through unchanged.
 */
package com.dortedex.apollo

import com.dortedex.tracing.Span.SpanStatus
import com.dortedex.tracing.SpanEvent
import com.dortedex.tracing.SpanFactory
import com.dortedex.tracing.TracingAttribute
import com.dortedex.tracing.TracingAttribute.Definition.ExceptionMessage
import com.dortedex.tracing.TracingAttribute.Definition.ExceptionStacktrace
import com.dortedex.tracing.TracingAttribute.Definition.HttpMethod
import com.dortedex.tracing.TracingAttribute.Definition.HttpStatusCode
import com.dortedex.tracing.TracingAttribute.Value.Companion.from
import okhttp3.Interceptor
import okhttp3.Response

class TracingInterceptor(
    private val spanFactory: () -> SpanFactory
) : Interceptor {
    companion object {
        const val TRACEPARENT_HEADER_KEY  = "traceparent"

        private val tracingEnabledForDomains = setOf(
            "dortedex.com",
            "axis.cloud"
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val tracingEnabled = with(originalRequest.url.toString()) {
            tracingEnabledForDomains.any { this.contains(it) }
        }

        if (tracingEnabled) {
            // Create span.
            val span = spanFactory.invoke().new(originalRequest.url.toString()).apply {
                addAttribute(TracingAttribute(HttpMethod, from(originalRequest.method)))
            }

            val request = originalRequest.newBuilder()
                .header(TRACEPARENT_HEADER_KEY, span.traceIdentifier())
                .method(originalRequest.method, originalRequest.body)
                .build()

            val response = try {
                span.addEvent(SpanEvent("Request started"))
                val response = chain.proceed(request)
                // OkHttp counts codes 200–299 as successful. A 404 gives Failure("404").
                span.reportStatus(response.spanStatusFrom())
                span.addAttribute(TracingAttribute(HttpStatusCode, from(response.code.toLong())))
                response
            } catch (ex: Exception) {
                span.reportStatus(SpanStatus.Failure("Exception thrown: $ex."))
                span.addEvent(SpanEvent("Request failed", listOf(
                    TracingAttribute(ExceptionMessage,    from(ex.message ?: ex.toString())),
                    TracingAttribute(ExceptionStacktrace, from(ex.stackTraceToString()))
                )))
                span.stop()
                throw ex
            }

            span.stop()

            return response
        }

        return chain.proceed(originalRequest)
    }

    private fun Response.spanStatusFrom(): SpanStatus =
        if (this.isSuccessful) SpanStatus.Success
        else SpanStatus.Failure(code.toString())
}
