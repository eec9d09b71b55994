/*
 * Builds a RemoteConfigService through FlagsmithRemoteConfigService.getInstance and picks its
 * cache config from the feature provider's CacheBehaviour. The one-argument overload hands a
 * single combined provider to all three roles.
 */
package com.dortedex.remoteconfig.service

import com.dortedex.remoteconfig.entity.CacheBehaviour
import com.dortedex.remoteconfig.service.flagsmith.FlagsmithRemoteConfigService

object RemoteConfigServiceFactory {

    fun getService(
        provider: RemoteConfigProvider
    ): RemoteConfigService {
        // A RemoteConfigProvider implements all three provider interfaces, so the same object
        // fills each parameter.
        return getService(provider, provider, provider)
    }

    fun getService(
        environmentProvider: RemoteConfigEnvironmentProvider,
        identityProvider: RemoteConfigIdentityProvider,
        featureProvider: RemoteConfigFeatureProvider
    ): RemoteConfigService {
        // MemoryCache carries a context, a time to live in seconds and a size in bytes, which map
        // onto the Flagsmith memory cache config. NoCache is the feature provider's default and
        // maps to Flagsmith's NoCache.
        return when (val remoteConfigCacheBehaviour = featureProvider.remoteConfigCacheBehaviour) {
            is CacheBehaviour.MemoryCache ->
                FlagsmithRemoteConfigService.getInstance(
                    environmentProvider = environmentProvider,
                    identityProvider = identityProvider,
                    cacheConfig = FlagsmithRemoteConfigService.CacheConfig.MemoryCache(
                        context = remoteConfigCacheBehaviour.context,
                        cacheTTLSeconds = remoteConfigCacheBehaviour.timeToLiveSeconds,
                        cacheSizeBytes = remoteConfigCacheBehaviour.cacheSizeBytes
                    )
                )
            CacheBehaviour.NoCache ->
                FlagsmithRemoteConfigService.getInstance(
                    environmentProvider = environmentProvider,
                    identityProvider = identityProvider,
                    cacheConfig = FlagsmithRemoteConfigService.CacheConfig.NoCache
                )
        }
    }
}
