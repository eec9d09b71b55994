/*
 * Serves typed remote config values from Flagsmith through a process-wide singleton built from the
 * current environment. Every typed getter goes through getFlag, which follows the cache config.
 * With NoCache it asks Flagsmith for one feature value per collection. With MemoryCache it maps
 * the shared cache StateFlow, which refreshValues fills. setTrait suspends until Flagsmith's
 * callback reports back, while refreshValues starts a fetch without waiting for it. Both use the
 * current identity, and refreshValues works without one.
 */
package com.dortedex.remoteconfig.service.flagsmith

import android.content.Context
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.remoteconfig.entity.Environment
import com.dortedex.remoteconfig.entity.RemoteConfigTrait
import com.dortedex.remoteconfig.service.RemoteConfigEnvironmentProvider
import com.dortedex.remoteconfig.service.RemoteConfigIdentityProvider
import com.dortedex.remoteconfig.service.RemoteConfigService
import com.flagsmith.Flagsmith
import com.flagsmith.FlagsmithCacheConfig
import com.flagsmith.entities.Flag
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

/**
 * The constructor is private, so instances come only from getInstance.
 */
class FlagsmithRemoteConfigService private constructor(
    private val identityProvider: RemoteConfigIdentityProvider,
    private val flagsmith: Flagsmith,
    private val cacheConfig: CacheConfig,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : RemoteConfigService {

    /**
     * NoCache sends a Flagsmith request for each getter collection. MemoryCache turns on
     * Flagsmith's own cache with the given TTL and byte size, and makes getters read the local
     * flag list.
     */
    sealed interface CacheConfig {
        object NoCache : CacheConfig
        data class MemoryCache(
            val context: Context,
            val cacheTTLSeconds: Long = 3600L, // 1 hour
            val cacheSizeBytes: Long = 10485760L // 10 MB
        ) : CacheConfig
    }
    
    /**
     * SupervisorJob keeps one failed background refresh from cancelling the scope and the
     * refreshes launched after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    /**
     * Holds the flags from the last successful refreshValues. It starts empty, so cached getters
     * emit null until the first fetch succeeds, and a failed fetch leaves the old list in place.
     */
    internal val cache = MutableStateFlow<List<Flag>>(emptyList())

    companion object {
        private var instance: FlagsmithRemoteConfigService? = null

        // Only the first call builds the service. Later calls return that same instance and ignore
        // their arguments, including a different cacheConfig.
        @Synchronized
        fun getInstance(
            environmentProvider: RemoteConfigEnvironmentProvider,
            identityProvider: RemoteConfigIdentityProvider,
            cacheConfig: CacheConfig
        ): FlagsmithRemoteConfigService {
            if (instance == null) {
                // A SelfHosted environment builds a client with no context and no Flagsmith cache.
                // The service still receives cacheConfig, so MemoryCache still sends getters to
                // the in-memory list.
                when (val environment = environmentProvider.remoteConfigEnvironment) {
                    is Environment.SelfHosted -> {
                        instance = FlagsmithRemoteConfigService(
                            identityProvider = identityProvider,
                            flagsmith = Flagsmith(
                                environmentKey = environment.apiKey,
                                baseUrl = environment.baseUrl,
                                context = null,
                                enableAnalytics = false,
                                analyticsFlushPeriod = 0
                            ),
                            cacheConfig = cacheConfig
                        )
                    }

                    is Environment.SaaSEnvironment -> {
                        // Only the MemoryCache branch passes a Context, which that cache config
                        // carries.
                        val flagsmith = when(cacheConfig) {
                            CacheConfig.NoCache -> Flagsmith(
                                environmentKey = environment.apiKey,
                                context = null,
                                enableAnalytics = false,
                                analyticsFlushPeriod = 0
                            )
                            is CacheConfig.MemoryCache -> Flagsmith(
                                environmentKey = environment.apiKey,
                                context = cacheConfig.context,
                                enableAnalytics = false,
                                analyticsFlushPeriod = 0,
                                cacheConfig = FlagsmithCacheConfig(
                                    true,
                                    cacheConfig.cacheTTLSeconds,
                                    cacheConfig.cacheSizeBytes
                                )
                            )
                        }

                        instance = FlagsmithRemoteConfigService(
                            identityProvider = identityProvider,
                            flagsmith = flagsmith,
                            cacheConfig = cacheConfig
                        )
                    }
                }
            }
            return instance!!
        }
    }

    override fun getStringValue(key: RemoteConfigService.Key): Flow<String?> {
        // The safe cast means a value of another runtime type emits null instead of throwing. The
        // same holds for the other getters, so a number held as Int gives null from getLongValue.
        return getFlag(key).map { it as? String }
    }

    override fun getBooleanValue(key: RemoteConfigService.Key): Flow<Boolean?> {
        return getFlag(key).map { it as? Boolean }
    }

    override fun getLongValue(key: RemoteConfigService.Key): Flow<Long?> {
        return getFlag(key).map { it as? Long }
    }

    override fun getDoubleValue(key: RemoteConfigService.Key): Flow<Double?> {
        return getFlag(key).map { it as? Double }
    }

    override suspend fun setTrait(trait: RemoteConfigTrait): IOResult<ResponseError, Unit> {
        val identity = identityProvider.getRemoteConfigIdentity()
        // Without an identity Flagsmith is never called, and the caller gets a developer error.
        if (identity == null) {
            AxisLog.d("No identity found, skipping setting trait $trait")
            return IOResult.Error(
                value = ResponseError.DeveloperMessage(
                    message = "Could not set trait since no identity was provided.",
                ),
            )
        }

        // The result is either a failure or a success, so exactly one branch resumes the
        // continuation. A failure carries the exception message into ResponseError, and a success
        // carries Unit.
        return suspendCancellableCoroutine<IOResult<ResponseError, Unit>> { continuation ->
            flagsmith.setTrait(
                trait = trait.toFlagsmithTrait(),
                identifier = identity.value
            ) { result ->
                result.exceptionOrNull()?.run<Throwable, Unit> {
                    AxisLog.e("Failed to set trait $trait for ${identity.loggable()} due to $message")
                    continuation.resume(
                        IOResult.Error(
                            value = ResponseError.from(this.message)
                        )
                    )
                }

                if (result.isSuccess) {
                    AxisLog.d("Successfully set trait $trait for ${identity.loggable()}")
                    continuation.resume(IOResult.Success(Unit))
                }
            }
        }
    }



    /**
     * A null identity asks Flagsmith for flags with no identity. Failures are only logged, and the
     * call returns without waiting for the callback.
     */
    override suspend fun refreshValues() {
        val identity = identityProvider.getRemoteConfigIdentity()
        flagsmith.getFeatureFlags(identityIdentifier = identity?.value) { result ->
            result.exceptionOrNull()?.run<Throwable, Unit> {
                AxisLog.e("Failed to refresh remote config values for ${identity?.loggable()} due to ", this)
            }

            if (result.isSuccess) {
                val flags = result.getOrThrow()
                // Setting the value emits the new list to every cached getter flow. A list equal
                // to the current one does not emit again.
                cache.value = flags
                AxisLog.d("Successfully refreshed remote config values for the identity ${identity?.loggable()}: $flags")
            }
        }
    }

    /**
     * The branch follows the cacheConfig given at construction, which stays fixed for the life of
     * the singleton.
     */
    private fun getFlag(key: RemoteConfigService.Key) = when(cacheConfig) {
        CacheConfig.NoCache -> getFlagNoCache(key)
        is CacheConfig.MemoryCache -> getFlagWithCache(key)
    }

    /**
     * Each collection makes its own request. A failure emits null and a success emits the value.
     * The flow stays open until the collector cancels, so it never completes on its own.
     */
    private fun getFlagNoCache(key: RemoteConfigService.Key) =
        callbackFlow<Any?> {
            val identity = identityProvider.getRemoteConfigIdentity()
            flagsmith.getValueForFeature(key.key, identity?.value) { result ->
                result.exceptionOrNull()?.run<Throwable, Unit> {
                    trySend(null)
                }

                if (result.isSuccess) {
                    val flag = result.getOrThrow()
                    trySend(flag)
                }
            }
            // Without awaitClose, callbackFlow would close the channel as soon as the block
            // returned.
            awaitClose {
                AxisLog.v("Cancelling flow for key $key")
            }
        }.buffer(Channel.UNLIMITED)

    /**
     * Each call launches its own refresh, so every getter call in this mode starts a fetch. The
     * returned flow first emits what the list holds now and emits again when the refresh stores
     * new flags.
     */
    private fun getFlagWithCache(key: RemoteConfigService.Key): Flow<Any?> {
        // Refresh values in the background
        scope.launch { refreshValues() }
        // Return the cached value immediately
        return cache.map { flags ->
            return@map flags.firstOrNull { flag ->
                flag.enabled && flag.feature.name == key.key
            }?.featureStateValue
        }
    }
}
