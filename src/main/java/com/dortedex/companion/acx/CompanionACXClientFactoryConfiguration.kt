/*
 * Supplies the ACX Apollo client factory configuration, with every setting exposed as a lambda, so
 * nothing is read until that lambda is invoked. The access token, environment, user agent and
 * logger come from the injected preferences, staging toggle and header factory, so changes to them
 * apply on the next invocation.
 */
package com.dortedex.companion.acx

import com.dortedex.acx.apollo.ACXApolloClientFactory
import com.dortedex.acx.apollo.ACXEnvironment
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.StagingToggle
import com.dortedex.companion.logging.DefaultLogger
import com.dortedex.companion.utilities.UserAgentHeaderFactory
import com.dortedex.logginginterface.Logger
import com.dortedex.tracing.TracingCollector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompanionACXClientFactoryConfiguration(
    private val userAgentHeaderFactory: UserAgentHeaderFactory = UserAgentHeaderFactory(),
    internal val authenticationPreferences: AuthenticationPreferences = AuthenticationPreferences.instance,
    private val stagingToggle: StagingToggle = StagingToggle(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    override val tracingCollector: () -> TracingCollector
) : ACXApolloClientFactory.Configuration {

    // The token is read from the preferences on the IO dispatcher
    override val accessToken: suspend () -> String
        get() = {
            withContext(ioDispatcher) {
                authenticationPreferences.getAccessToken()
            }
        }

    /**
     * Checked on each call, so switching the staging toggle moves between Stage and Production
     * without building a new configuration.
     */
    override val environment: () -> ACXEnvironment
        get() = {
            if (stagingToggle.enabled) ACXEnvironment.Stage
            else ACXEnvironment.Production
        }

    override val userAgent: () -> String
        get() = {
            userAgentHeaderFactory.create().toString()
        }

    /**
     * Each invocation creates a new DefaultLogger instance.
     */
    override val loggingLevel: () -> Logger
        get() = { DefaultLogger() }
}
