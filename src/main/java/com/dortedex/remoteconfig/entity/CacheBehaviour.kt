/*
 * Selects how the SDK caches: no caching, or an in-memory cache with a lifetime in seconds, a size
 * in bytes and an Android Context.
 */
package com.dortedex.remoteconfig.entity

import android.content.Context

/**
 * Defines caching behaviour for the SDK.
 */
sealed interface CacheBehaviour {
    object NoCache : CacheBehaviour
    data class MemoryCache(
        val timeToLiveSeconds: Long,
        val cacheSizeBytes: Long,
        val context: Context
    ) : CacheBehaviour
}
