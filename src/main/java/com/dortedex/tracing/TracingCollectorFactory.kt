package com.dortedex.tracing

/**
 * Provides a mechanism to request a suitable [TracingCollector] depending on the configuration that needs to be updated externally.
 */
class TracingCollectorFactory private constructor() {

    interface Configuration {
        val instrument: () -> TracingInstrument
        val deploymentRing: () -> TracingCollector.DeploymentRing
        val userAgent: () -> UserAgent
    }

    /**
     * Stays null until a caller assigns it, and get() throws until then. It can be replaced at any
     * time.
     */
    private var configuration: Configuration? = null

    fun setConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    companion object {

        fun getInstance(): TracingCollectorFactory = singletonInstance
        /**
         * The lazy delegate is synchronized by default, so all threads share one instance. The
         * private constructor rules out any other instance.
         */
        private val singletonInstance by lazy { TracingCollectorFactory() }

    }

    /**
     * Provides a [TracingCollector] object.
     * @return a properly configured [TracingCollector] instance based on the current configuration.
     * @throws IllegalStateException if no configuration is provided.
     */
    fun get(): TracingCollector {
        // Reads the property once into a local, so a reassignment after the null check cannot
        // affect this call.
        val configuration = configuration ?: throw IllegalStateException("The factory must be provided with a configuration before it can be used.")
        // All three lambdas are invoked on every call, so changed configuration values apply from
        // the next get().
        return TracingCollector.getCollector(forDeploymentRing = configuration.deploymentRing(), userAgent = configuration.userAgent(), instrument = configuration.instrument())
    }

}
