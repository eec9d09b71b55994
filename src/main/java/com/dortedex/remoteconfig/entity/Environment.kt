package com.dortedex.remoteconfig.entity

/**
 * Defines the environment configuration for the SDK.
 */
sealed interface Environment {
    /**
     * Only the self-hosted variant carries a base URL.
     */
    data class SaaSEnvironment(val apiKey: String) : Environment

    data class SelfHosted(
        val baseUrl: String,
        val apiKey: String
    ) : Environment
}
