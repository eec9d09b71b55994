// Stands in for the Flagsmith Android client (com.flagsmith), which no registry here serves: the
// cache settings of the client.
package com.flagsmith

/**
 * With [enableCache] and a context, answers are kept in an HTTP cache of [cacheSize] bytes and
 * reused for [cacheTTLSeconds].
 */
data class FlagsmithCacheConfig(
    val enableCache: Boolean = false,
    val cacheTTLSeconds: Long = 0L,
    val cacheSize: Long = 0L,
)
