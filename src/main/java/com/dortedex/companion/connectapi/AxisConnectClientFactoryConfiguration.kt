/*
 * Gives AxisConnectClientFactory its settings as lambdas that read their sources each time they
 * are invoked. These cover the access token from AuthenticationPreferences on the IO dispatcher,
 * the stage or production environment from StagingToggle, the user agent text, a logger, and three
 * OkHttp interceptors. Every property is a getter, so each read yields a fresh lambda or list.
 */
package com.dortedex.companion.connectapi

import com.dortedex.apollo.CorrelationIdInterceptor
import com.dortedex.apollo.TracingInterceptor
import com.dortedex.apollo.logging.LoggingInterceptor
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.StagingToggle
import com.dortedex.companion.logging.DefaultLogger
import com.dortedex.companion.utilities.UserAgentHeaderFactory
import com.dortedex.connectswaggerapi.okhttp.AxisConnectClientFactory
import com.dortedex.connectswaggerapi.okhttp.AxisConnectEnvironment
import com.dortedex.logginginterface.Logger
import com.dortedex.tracing.TracingCollector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor

class AxisConnectClientFactoryConfiguration(
    private val authenticationPreferences: AuthenticationPreferences = AuthenticationPreferences.instance,
    private val userAgentHeaderFactory: UserAgentHeaderFactory = UserAgentHeaderFactory(),
    private val stagingToggle: StagingToggle = StagingToggle(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    override val tracingCollector: () -> TracingCollector
) : AxisConnectClientFactory.Configuration {
    /**
     * This lambda is suspending so the preferences read can move to ioDispatcher. The token is
     * fetched again on every invocation and is not cached here.
     */
    override val accessToken: suspend () -> String
        get() = {
            withContext(ioDispatcher) {
                authenticationPreferences.getAccessToken()
            }
        }
    /**
     * The toggle is checked on each invocation, so changing it affects later calls without
     * rebuilding this object.
     */
    override val environment: () -> AxisConnectEnvironment
        get() = {
            if (stagingToggle.enabled) {
                AxisConnectEnvironment.Stage
            } else {
                AxisConnectEnvironment.Production
            }
        }
    override val userAgent: () -> String
        get() = { userAgentHeaderFactory.create().toString() }
    /**
     * Each invocation creates a new DefaultLogger.
     */
    override val logger: () -> Logger
        get() = { DefaultLogger() }
    /**
     * Each read of this property builds new interceptor instances. The tracing lambda defers
     * calling tracingCollector() until a span factory is needed, while the logging interceptor
     * gets its own logger from logger() at build time.
     */
    override val customInterceptors: List<Interceptor>
        get() = listOf(
            CorrelationIdInterceptor(),
            TracingInterceptor({ tracingCollector().buildSpanFactory() }),
            LoggingInterceptor(logger(), LoggingInterceptor.Level.BASIC)
        )
}
