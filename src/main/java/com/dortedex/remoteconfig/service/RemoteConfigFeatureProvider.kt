package com.dortedex.remoteconfig.service

import com.dortedex.remoteconfig.entity.CacheBehaviour

/**
 * provider for additional features/configuration of RemoteConfigService beyond the remote config values
 */
interface RemoteConfigFeatureProvider {
    /**
     * Defaults to NoCache, so implementers must opt in to memory caching.
     */
    val remoteConfigCacheBehaviour: CacheBehaviour
        get() = CacheBehaviour.NoCache
}
