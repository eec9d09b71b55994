/*
 * Adapts the application's ACX configuration to the shared Apollo client factory and creates
 * clients from it. setConfiguration wraps the given configuration in ConfigMapper and hands it to
 * the one factory instance. create then asks that same instance for a client. Values are passed on
 * as lambdas, so they are read when the client needs them rather than once at setup.
 */
package com.dortedex.acx.apollo

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarType
import com.dortedex.apollo.ApolloClientFactory
import com.dortedex.logginginterface.Logger
import com.dortedex.tracing.TracingCollector
import okhttp3.Interceptor

/**
 * Builds Apollo clients for the ACX GraphQL API from the configuration the application sets.
 */
object ACXApolloClientFactory {
    private val clientFactory = ApolloClientFactory()

    fun setConfiguration(config: Configuration) {
        clientFactory.setConfiguration(ConfigMapper(config))
    }

    interface Configuration {
        val accessToken: suspend () -> String
        val environment: () -> ACXEnvironment
        val userAgent: () -> String
        /**
         * Despite its name, this supplies the Logger the client logs to, and ConfigMapper passes
         * it on as logger.
         */
        val loggingLevel: () -> Logger
        val tracingCollector: () -> TracingCollector
    }

    fun create(): ApolloClient = clientFactory.create()

    /**
     * The environment is read each time the base URL is asked for.
     */
    private class ConfigMapper(private val config: Configuration) : ApolloClientFactory.Configuration {
        override val baseUrl: () -> String
            get() = { config.environment().url }
        // The ACX token lambda never yields null, but it fits the shared factory's nullable type
        // unchanged.
        override val accessToken: suspend () -> String?
            get() = config.accessToken
        override val tracingCollector: () -> TracingCollector
            get() = config.tracingCollector
        override val logger: () -> Logger
            get() = config.loggingLevel
        override val userAgent: () -> String
            get() = config.userAgent
        // No custom scalar adapters or extra interceptors are added for ACX.
        override val customScalarAdapters: List<Pair<CustomScalarType, Adapter<*>>>
            get() = emptyList()
        override val customInterceptors: List<Interceptor>
            get() = emptyList()
    }
}
