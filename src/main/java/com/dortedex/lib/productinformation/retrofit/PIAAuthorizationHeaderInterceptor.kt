/*
 * Adds a bearer Authorization header, built from the constructor key, to every request passing
 * through an OkHttp chain, then forwards the rebuilt request.
 */
package com.dortedex.lib.productinformation.retrofit

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class PIAAuthorizationHeaderInterceptor(private val authorizationKey: String) :
        Interceptor {

    private companion object {

        const val AUTHORIZATION_HEADER_KEY = "Authorization"

        const val AUTHORIZATION_HEADER_VALUE = "Bearer %s"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val request: Request = chain.request()
        val requestBuilder = chain.request().newBuilder()

        // header() replaces any Authorization value already on the request rather than adding a
        // second one.
        requestBuilder.header(
                AUTHORIZATION_HEADER_KEY,
                String.format(AUTHORIZATION_HEADER_VALUE, authorizationKey)
        )
        requestBuilder.method(request.method, request.body)

        return chain.proceed(requestBuilder.build())
    }
}
