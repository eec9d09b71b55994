package com.dortedex.remoteconfig.service

import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.remoteconfig.entity.RemoteConfigTrait
import kotlinx.coroutines.flow.Flow

/**
 * Values arrive as flows of nullable types, and setTrait reports failure as an IOResult carrying a
 * ResponseError.
 */
interface RemoteConfigService {

    /**
     * Key of a config value. The value can be a long, double, string or boolean value.
     */
    interface Key {
        /**
         * The same key string can be read through any of the typed getters.
         */
        val key: String
    }

    /**
     * Retrieves config values.
     */
    fun getLongValue(key: Key): Flow<Long?>
    fun getDoubleValue(key: Key): Flow<Double?>
    fun getStringValue(key: Key): Flow<String?>
    fun getBooleanValue(key: Key): Flow<Boolean?>

    /**
     * Refreshes the config values.
     */
    suspend fun refreshValues()

    /**
     * Sets a trait for the current identity.
     */
    suspend fun setTrait(trait: RemoteConfigTrait): IOResult<ResponseError, Unit>
}
