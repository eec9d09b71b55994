/*
 * Builds Apollo GraphQL clients on OkHttp from a Configuration passed to setConfiguration.
 * create() chains interceptors in a fixed order: authorization, user agent, correlation id,
 * tracing, logging, the configuration's own interceptors, then those passed to the call. It
 * applies 30 s connect and read timeouts, then sets the server URL and custom scalar adapters. The
 * configuration is read when create() or getOtherInterceptors() runs, except for the tracing
 * collector, which is looked up again on each traced request.
 */
package com.dortedex.apollo

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarType
import com.apollographql.apollo3.network.okHttpClient
import com.dortedex.apollo.logging.LoggingInterceptor
import com.dortedex.logginginterface.Logger
import com.dortedex.tracing.TracingCollector
import java.time.Duration
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class ApolloClientFactory {
    // Placeholder configuration that fails on use until a real one is set.
    private val defaultConfig = object : Configuration {
        // One exception instance is shared by every throwing getter. With no configuration set,
        // create() fails at the accessToken read in getAuthInterceptors, before building anything.
        val usageException = UninitializedPropertyAccessException(
            "The factory must be provided with a configuration before it can be used."
        )
        override val baseUrl: () -> String get() = throw usageException
        override val accessToken: suspend () -> String? get() = throw usageException
        override val tracingCollector: () -> TracingCollector get() = throw usageException
        override val logger: () -> Logger get() = throw usageException
        override val userAgent: () -> String get() = throw usageException
        // The two list members return empty lists instead of throwing, so only the supplier
        // members signal missing setup.
        override val customScalarAdapters: List<Pair<CustomScalarType, Adapter<*>>> get() = listOf()
        override val customInterceptors: List<Interceptor> get() = listOf()
    }
    companion object {
        /**
         * 30 * 1000 = 30000 ms, used for both the connect and the read timeout.
         */
        private const val REQUEST_TIMEOUT = 30 * 1000L // ms
    }
    /**
     * Replacing this does not change clients already built, except for the tracing collector,
     * which their TracingInterceptor reads from here on each request.
     */
    private var configuration: Configuration = defaultConfig

    fun setConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }
    interface Configuration {
        val baseUrl: () -> String
        val accessToken: suspend () -> String?
        val tracingCollector: () -> TracingCollector
        val logger: () -> Logger
        val userAgent: () -> String
        val customScalarAdapters: List<Pair<CustomScalarType, Adapter<*>>>
        val customInterceptors: List<Interceptor>
    }
    private fun getAuthInterceptors(): List<Interceptor> = listOf(
        AuthorizationHeaderInterceptor(configuration.accessToken)
    )

    /**
     * The logger supplier is invoked here once per call. Each LoggingInterceptor keeps the logger
     * that was current when it was built.
     */
    fun getOtherInterceptors(): List<Interceptor> = listOf(
        UserAgentHeaderInterceptor(configuration.userAgent),
        CorrelationIdInterceptor(),
        TracingInterceptor { configuration.tracingCollector.invoke().buildSpanFactory() },
        LoggingInterceptor(configuration.logger.invoke()),
    )

    private fun getFactoryInterceptors(): List<Interceptor> =
        getAuthInterceptors() + getOtherInterceptors() + configuration.customInterceptors

    fun create(customInterceptors: List<Interceptor> = emptyList()): ApolloClient {
        // OkHttp runs application interceptors in the order they are added, so the fold order is
        // the order each request passes through them.
        val client = getFactoryInterceptors()
                .plus(customInterceptors)
                .fold(
                    OkHttpClient.Builder()
                        .connectTimeout(Duration.ofMillis(REQUEST_TIMEOUT))
                        .readTimeout(Duration.ofMillis(REQUEST_TIMEOUT))
                ) { builder, interceptor ->
                    builder.addInterceptor(interceptor)
                }.build()

        return ApolloClient.Builder()
            .serverUrl(configuration.baseUrl.invoke())
            .apply {
                // Adapters are registered in list order.
                configuration.customScalarAdapters.forEach {
                    addCustomScalarAdapter(it.first, it.second)
                }
            }
            .okHttpClient(client)
            .build()
    }
}
