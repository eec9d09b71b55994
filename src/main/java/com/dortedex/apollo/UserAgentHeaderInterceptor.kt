/*
 * Sets the User-Agent header on each request, replacing any existing value. The supplier is called
 * per request, so a changed value takes effect on the next request.
 */
package com.dortedex.apollo

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentHeaderInterceptor(
    private val userAgent: () -> String
) : Interceptor {
    companion object {
        private const val HEADER_KEY = "User-Agent"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        return chain.proceed(original.newBuilder()
            .header(HEADER_KEY, userAgent.invoke())
            .method(original.method, original.body)
            .build()
        )
    }
}
