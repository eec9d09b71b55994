package com.dortedex.tracing

import com.dortedex.tracing.environments.OpenTelemetryEnvironment
import com.dortedex.tracing.otel.OpenTelemetryTracingBuilder

/**
 * A collector. Provides a factory API for creating traces and spans.
 */
interface TracingCollector {

    /**
     * Provides the different type of deployment rings available.
     */
    enum class DeploymentRing {
        Production, // Represents a production deployment ring.
        Staging // Represents a stage deployment ring.
    }

    /**
     * Builds a new [SpanFactory].
     * @return a new [SpanFactory].
     */
    fun buildSpanFactory(): SpanFactory

    /**
     * getCollector is internal, so outside this module collectors are obtained through
     * TracingCollectorFactory.
     */
    companion object {

        /**
         * Acts as a registry or a lookup table that assembles the right collector for the given deployment ring.
         * @param forDeploymentRing targets a specific deployment environment where this collector interacts with the systems directly.
         * @return an object implementing a [TracingCollector].
         */
        internal fun getCollector(forDeploymentRing: DeploymentRing, userAgent: UserAgent, instrument: TracingInstrument): TracingCollector = when(forDeploymentRing) {
            // The when has no else branch, so adding a ring fails to compile until it is mapped
            // here.
            DeploymentRing.Production -> OpenTelemetryTracingBuilder.from(OpenTelemetryEnvironment.Production, userAgent, instrument)
            // The Staging ring maps to the environment named Stage.
            DeploymentRing.Staging -> OpenTelemetryTracingBuilder.from(OpenTelemetryEnvironment.Stage, userAgent, instrument)
        }
    }
}
