/*
 * Sets one fixed header on each request, replacing an existing value of the same name. The class
 * is open so subclasses can fix the header.
 */
package com.dortedex.apollo

import okhttp3.Interceptor
import okhttp3.Response

open class SimpleHeaderInterceptor(
    private val header: Pair<String, String>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().apply {
            header(header.first, header.second)
        }.build()

        return chain.proceed(request)
    }
}
