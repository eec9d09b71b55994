/*
 * Gives every request passing through a new random UUID in the correlation header, replacing any
 * value already set.
 */
package com.dortedex.apollo

import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class CorrelationIdInterceptor : Interceptor {
    companion object {
        const val TRACING_HEADER_KEY = "x-axis-correlation-id"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        return chain.proceed(original.newBuilder()
            .header(TRACING_HEADER_KEY, UUID.randomUUID().toString())
            .method(original.method, original.body)
            .build()
        )
    }
}
