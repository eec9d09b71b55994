/*
 * Adapts the VMS Configuration to the generic ApolloClientFactory.Configuration, passing most
 * lambdas straight through so values are read when the factory calls them.
 */
package com.dortedex.vmsapi.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.CustomScalarType
import com.dortedex.apollo.ApolloClientFactory
import com.dortedex.logginginterface.Logger
import com.dortedex.tracing.TracingCollector
import com.dortedex.vmsapi.api.type.NonNegativeInt
import okhttp3.Interceptor

@Suppress("unused")
class VmsApiApolloConfigMapper(
    private val vmsApiConfig: VmsApiApolloClientFactory.Configuration
) : ApolloClientFactory.Configuration {
    /**
     * Each access builds a new lambda, so environment() is called again every time the base URL is
     * read.
     */
    override val baseUrl: () -> String
        get() = { vmsApiConfig.environment().url }
    override val userAgent: () -> String
        get() = vmsApiConfig.userAgent
    override val accessToken: suspend () -> String?
        get() = vmsApiConfig.accessToken
    override val logger: () -> Logger
        get() = vmsApiConfig.loggingLevel
    override val tracingCollector: () -> TracingCollector
        get() = vmsApiConfig.tracingCollector
    override val customInterceptors: List<Interceptor>
        get() = emptyList()
    /**
     * Only NonNegativeInt gets a scalar adapter here, backed by IntAdapter; the input adapters
     * look it up at write time.
     */
    override val customScalarAdapters: List<Pair<CustomScalarType, Adapter<*>>>
        get() = listOf(NonNegativeInt.type to IntAdapter)
}
