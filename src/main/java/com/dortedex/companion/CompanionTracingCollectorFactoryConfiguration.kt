/*
 * Hands the tracing collector factory lambdas that are re-evaluated on every call: a fixed HTTP
 * instrument, a ring picked from the staging toggle, and a freshly built user agent.
 */
package com.dortedex.companion

import com.dortedex.companion.utilities.UserAgentHeaderFactory
import com.dortedex.tracing.TracingCollector
import com.dortedex.tracing.TracingCollectorFactory
import com.dortedex.tracing.TracingInstrument
import com.dortedex.tracing.UserAgent

/**
 * Default implementation of tracing factory configuration.
 */
class CompanionTracingCollectorFactoryConfiguration(
    private val userAgentHeaderFactory: UserAgentHeaderFactory = UserAgentHeaderFactory(),
    private val stagingToggle: StagingToggle = StagingToggle()
): TracingCollectorFactory.Configuration {

    override val instrument: () -> TracingInstrument
        get() = { TracingInstrument.HTTP }
    /**
     * The toggle is read inside the lambda, so flipping it changes the ring on the next invocation
     * without rebuilding this configuration.
     */
    override val deploymentRing: () -> TracingCollector.DeploymentRing
        get() = {
            if (stagingToggle.enabled) {
                TracingCollector.DeploymentRing.Staging
            } else {
                TracingCollector.DeploymentRing.Production
            }
        }
    override val userAgent: () -> UserAgent
        get() = { userAgentHeaderFactory.create() }
}
