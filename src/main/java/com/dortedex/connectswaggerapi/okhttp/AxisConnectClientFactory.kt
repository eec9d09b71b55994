package com.dortedex.connectswaggerapi.okhttp

import com.dortedex.apollo.AuthorizationHeaderInterceptor
import com.dortedex.apollo.TracingInterceptor
import com.dortedex.apollo.UserAgentHeaderInterceptor
import com.dortedex.apollo.logging.LoggingInterceptor
import com.dortedex.logginginterface.Logger
import com.dortedex.tracing.TracingCollector
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Factory class responsible for providing configured okhttp client builders.
 */
class AxisConnectClientFactory private constructor() {

    /**
     * Configuration required by this factory.
     */
    interface Configuration {

        /**
         * The environment with all the configured endpoints that should be used.
         */
        val environment: () -> AxisConnectEnvironment

        /**
         * Returns an access token.
         */
        val accessToken: suspend () -> String

        /**
         * Returns a user agent.
         *
         * @return A user agent string.
         */
        val userAgent: () -> String

        /**
         * A logger that is going to be provided to the library.
         */
        val logger: () -> Logger

        /**
         * A tracing collector.
         */
        val tracingCollector: () -> TracingCollector

        /**
         * Optional list of custom interceptors.
         */
        val customInterceptors: List<Interceptor>
            get() = listOf()
    }

    /**
     * Placeholder until `configuration` is set: reading any member throws, so a builder requested
     * too early fails fast. `customInterceptors` is not overridden here, so it stays empty.
     */
    private val defaultConfig = object : Configuration {

        val usageException =
            UninitializedPropertyAccessException("The factory must be provided with a configuration before it can be used.")

        override val environment: () -> AxisConnectEnvironment
            get() = throw usageException
        override val accessToken: suspend () -> String
            get() = throw usageException
        override val userAgent: () -> String
            get() = throw usageException
        override val logger: () -> Logger
            get() = throw usageException
        override val tracingCollector: () -> TracingCollector
            get() = throw usageException

    }

    companion object {

        /**
         * 30000 ms = 30 s, applied to both connect and read timeouts.
         */
        private const val REQUEST_TIMEOUT = 30000L

        /**
         * Created on the first read of `instance`. `lazy` synchronizes by default, so concurrent
         * first reads share one factory.
         */
        private val singletonInstance by lazy {
            AxisConnectClientFactory()
        }

        /**
         * The instance used to configure and access the built-in okhttp client
         */
        fun getInstance(): AxisConnectClientFactory = singletonInstance
    }

    /**
     * The configuration that should be used by the factory when creating the client.
     */
    var configuration: Configuration = defaultConfig
        private set

    fun setConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * These are getters, so each builder reads the configuration current at that moment. A later
     * configuration change affects only builders made afterwards.
     */
    private val authInterceptors: List<Interceptor>
        get() = listOf(AuthorizationHeaderInterceptor(configuration.accessToken))

    /**
     * `logger()` is called when the builder is made. The user agent and access token are passed as
     * functions, and the tracing collector is fetched inside the lambda, so those are resolved per
     * request.
     */
    val otherInterceptors: List<Interceptor>
        get() = listOf(
            LoggingInterceptor(configuration.logger()),
            UserAgentHeaderInterceptor(configuration.userAgent),
            TracingInterceptor { configuration.tracingCollector.invoke().buildSpanFactory() }
        )

    /**
     * Returns an okhttp client builder with the request timeouts and the interceptors
     * of the current configuration.
     */
    internal fun getConfiguredBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .connectTimeout(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .apply {
                (authInterceptors + otherInterceptors + configuration.customInterceptors).forEach {
                    // OkHttp runs interceptors in the order they are added. The authorization
                    // header is therefore on the request before logging and tracing see it.
                    addInterceptor(it)
                }
            }
    }
}
