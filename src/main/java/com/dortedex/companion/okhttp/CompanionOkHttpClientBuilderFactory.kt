package com.dortedex.companion.okhttp

import com.dortedex.apollo.CorrelationIdInterceptor
import com.dortedex.apollo.TracingInterceptor
import com.dortedex.apollo.UserAgentHeaderInterceptor
import com.dortedex.apollo.logging.LoggingInterceptor
import com.dortedex.companion.logging.DefaultLogger
import com.dortedex.companion.utilities.UserAgentHeaderFactory
import com.dortedex.lib.http.retrofit.OkHttpClientBuilderFactory
import com.dortedex.tracing.TracingCollectorFactory
import okhttp3.OkHttpClient

/**
 * Creates the [OkHttpClient.Builder]s of the app's REST clients: the signed-in user's bearer token,
 * the app's user agent, a correlation id, tracing and logging on every request.
 */
object CompanionOkHttpClientBuilderFactory {

    /**
     * A builder with [requestTimeout] milliseconds as its timeouts. OkHttp runs the interceptors in
     * the order they are added, so the authorization header is on the request before logging and
     * tracing see it.
     */
    fun createClientBuilder(
        requestTimeout: Long = OkHttpClientBuilderFactory.DEFAULT_REQUEST_TIMEOUT,
    ): OkHttpClient.Builder =
        OkHttpClientBuilderFactory.createBuilder(requestTimeout)
            .addInterceptor(AuthorizationHeaderInterceptor())
            .addInterceptor(UserAgentHeaderInterceptor { UserAgentHeaderFactory().create().toString() })
            .addInterceptor(CorrelationIdInterceptor())
            .addInterceptor(TracingInterceptor { TracingCollectorFactory.getInstance().get().buildSpanFactory() })
            .addInterceptor(LoggingInterceptor(DefaultLogger()))
}
