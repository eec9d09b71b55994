package com.dortedex.companion.remoteconfig.identity

import com.dortedex.companion.CompanionApplication
import com.dortedex.remoteconfig.entity.CacheBehaviour
import com.dortedex.remoteconfig.entity.Environment
import com.dortedex.remoteconfig.entity.Identity
import com.dortedex.remoteconfig.service.RemoteConfigProvider
import kotlinx.coroutines.flow.first

/**
 * The application's remote config: the flag service's environment, this installation's stored
 * identifier as the identity, and flags kept in memory between refreshes.
 */
class ApplicationRemoteConfigProvider(
    private val identifierDataStore: RemoteConfigIdentifierDataStore = RemoteConfigIdentifierDataStore.instance,
) : RemoteConfigProvider {

    override val remoteConfigEnvironment: Environment = Environment.SaaSEnvironment(apiKey = ENVIRONMENT_KEY)

    override val remoteConfigCacheBehaviour: CacheBehaviour
        get() = CacheBehaviour.MemoryCache(
            timeToLiveSeconds = CACHE_TTL_SECONDS,
            cacheSizeBytes = CACHE_SIZE_BYTES,
            context = CompanionApplication.context,
        )

    override suspend fun getRemoteConfigIdentity(): Identity =
        Identity.Identifier(identifierDataStore.getRemoteConfigIdentifier().first())

    private companion object {
        // The project's environment key of the flag service.
        const val ENVIRONMENT_KEY = "YOUR_REMOTE_CONFIG_ENVIRONMENT_KEY"
        const val CACHE_TTL_SECONDS = 3600L // 1 hour
        const val CACHE_SIZE_BYTES = 10485760L // 10 MB
    }
}
