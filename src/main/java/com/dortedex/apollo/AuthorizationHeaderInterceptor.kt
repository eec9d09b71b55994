package com.dortedex.apollo

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Attaches a bearer token fetched anew for every request.
 */
class AuthorizationHeaderInterceptor(
    private val accessToken: suspend () -> String?
) : Interceptor {
    companion object {
        private const val AUTHORIZATION_HEADER_KEY = "Authorization"
        private const val AUTHORIZATION_HEADER_VALUE_PATTERN = "Bearer %s"
    }

    /**
     * A token "abc" gives "Bearer abc"; header() replaces any existing Authorization value. No
     * token gives no header.
     */
    private suspend fun headerValue() =
        accessToken()?.let { AUTHORIZATION_HEADER_VALUE_PATTERN.format(it) }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Blocks the calling thread until the access token has been obtained.
        val authorizationHeaderValue = runBlocking { headerValue() }
            ?: return chain.proceed(chain.request())
        // If the token supplier throws, the request is never sent.
        return chain.proceed(
            chain.request().newBuilder()
                .header(AUTHORIZATION_HEADER_KEY, authorizationHeaderValue)
                .build()
        )
    }
}
