/*
 * Holds one shared ApolloClientFactory behind a lazily created singleton, reached only through
 * getInstance. setConfiguration wraps the VMS Configuration in a VmsApiApolloConfigMapper and
 * hands it to that factory. create then asks the same factory for a client, adding a header
 * interceptor when a node scope is given.
 */
package com.dortedex.vmsapi.apollo

import com.apollographql.apollo3.ApolloClient
import com.dortedex.apollo.ApolloClientFactory
import com.dortedex.apollo.SimpleHeaderInterceptor
import com.dortedex.logginginterface.Logger
import com.dortedex.tracing.TracingCollector

class VmsApiApolloClientFactory private constructor() {
    private val clientFactory = ApolloClientFactory()

    fun setConfiguration(config: Configuration) {
        clientFactory.setConfiguration(VmsApiApolloConfigMapper(config))
    }

    /**
     * Interface containing all properties of the API configuration.
     */
    interface Configuration {
        val loggingLevel: () -> Logger
        val environment: () -> VmsApiEnvironment
        val userAgent: () -> String
        /**
         * Suspending and nullable; the mapper forwards this lambda unchanged as the access token
         * source.
         */
        val accessToken: suspend () -> String?
        val connectTimeoutMs: Long
        val readTimeoutMs: Long
        val tracingCollector: () -> TracingCollector
    }

    internal data class NodeScope(
        val nodeId: String
    )

    companion object {
        private const val X_AXIS_NODES_HEADER_KEY = "x-axis-nodes"

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create one
         * instance.
         */
        private val singletonInstance: VmsApiApolloClientFactory by lazy {
            VmsApiApolloClientFactory()
        }

        fun getInstance(): VmsApiApolloClientFactory = singletonInstance
    }

    /**
     * A null scope adds no interceptor. Otherwise the client sends x-axis-nodes set to nodeId.
     */
    internal fun create(
        scope: NodeScope?
    ): ApolloClient =
        clientFactory.create(
            customInterceptors = listOfNotNull(
                scope?.let { SimpleHeaderInterceptor(X_AXIS_NODES_HEADER_KEY to it.nodeId) }
            )
        )
}
