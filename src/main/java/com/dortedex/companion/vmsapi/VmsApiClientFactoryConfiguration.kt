/*
 * Supplies the Apollo client factory with its settings as lambdas, so the access token,
 * environment, user agent and logger are produced again each time the factory invokes them rather
 * than fixed at construction. The token lambda switches to ioDispatcher before reading from
 * AuthenticationPreferences. Both timeouts share one constant.
 */
package com.dortedex.companion.vmsapi

import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.StagingToggle
import com.dortedex.companion.logging.DefaultLogger
import com.dortedex.companion.utilities.UserAgentHeaderFactory
import com.dortedex.logginginterface.Logger
import com.dortedex.tracing.TracingCollector
import com.dortedex.vmsapi.apollo.VmsApiApolloClientFactory
import com.dortedex.vmsapi.apollo.VmsApiEnvironment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [VmsApiApolloClientFactory.Configuration] implementation to get the correct access token to use
 * for vmsApi user requests.
 */
class VmsApiClientFactoryConfiguration(
    private val authenticationPreferences: AuthenticationPreferences =
        AuthenticationPreferences.instance,
    private val userAgentHeaderFactory: UserAgentHeaderFactory = UserAgentHeaderFactory(),
    private val stagingToggle: StagingToggle = StagingToggle(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    override val tracingCollector: () -> TracingCollector
) : VmsApiApolloClientFactory.Configuration {

    /**
     * Each read of this property yields a fresh suspend lambda, and each call of it reads the
     * stored token anew.
     */
    override val accessToken: suspend () -> String
        get() = {
            withContext(ioDispatcher) {
                authenticationPreferences.getAccessToken()
            }
        }

    override val environment: () -> VmsApiEnvironment
        get() = {
            when {
                // Stage is chosen only while the toggle is enabled at call time; otherwise
                // Production.
                stagingToggle.enabled -> VmsApiEnvironment.Stage
                else -> VmsApiEnvironment.Production
            }
        }

    override val userAgent: () -> String
        get() = {
            userAgentHeaderFactory.create().toString()
        }

    override val loggingLevel: () -> Logger
        get() = {
            DefaultLogger()
        }

    override val connectTimeoutMs = REQUEST_TIMEOUT
    override val readTimeoutMs = REQUEST_TIMEOUT

    companion object {
        /**
         * 30 * 1000 gives 30000 milliseconds, that is 30 seconds, used for both connect and read
         * timeouts.
         */
        private const val REQUEST_TIMEOUT: Long = 30 * 1000
    }
}
