/*
 * Keeps per-site offline device passwords in a preferences file opened through CryptoPrefsHelper,
 * and mirrors them in an in-memory map held in a StateFlow. Writes go to both the file and the
 * map. Reads check the map first and fill it from the file on a miss. getPasswordFlow observes
 * only the map.
 */
package com.dortedex.companion.offline

import android.content.Context
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.OneParamSingletonHolder
import com.dortedex.lib.security.KeyStoreHelper
import com.dortedex.lib.security.crypto.CryptoPrefsHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class OfflinePreferences private constructor(context: Context) : CryptoPrefsHelper(
    context,
    PREFS_NAME,
    KeyStoreHelper("Companion").getSecretKey(),
) {
    companion object {
        private const val PREFS_NAME = "offline_prefs_file"
        private const val OFFLINE_DEVICE_PASSWORD_KEY = "offline_device_password_for_site:"

        fun getInstance() =
            OfflinePreferencesSingletonHolder.getInstance(CompanionApplication.context)

        private val cryptoCacheLock = Any()
        /**
         * This map lives in the companion object, so every instance shares it; each update
         * replaces the whole map under cryptoCacheLock.
         */
        private val cryptoCache = MutableStateFlow<Map<String, String>>(emptyMap())

        private object OfflinePreferencesSingletonHolder :
            OneParamSingletonHolder<OfflinePreferences, Context>(::OfflinePreferences)
    }

    /**
     * Reflects only passwords already in the cache, so a site that is stored in the file but not
     * yet read or stored in this process emits null until getPassword is called for it.
     */
    fun getPasswordFlow(siteId: String): Flow<String?> = cryptoCache.map {
        it[OFFLINE_DEVICE_PASSWORD_KEY + siteId]
    }

    fun storePassword(
        siteId: String,
        password: String,
    ) {
        val editor = prefs.edit()
        // For siteId "42" the key is "offline_device_password_for_site:42".
        val key = OFFLINE_DEVICE_PASSWORD_KEY + siteId
        editor.putEncrypted(key, password)
        synchronized(cryptoCacheLock) {
            val temp = cryptoCache.value.toMutableMap()
            temp[key] = password
            cryptoCache.value = temp
        }
        editor.apply()
    }

    fun getPassword(siteId: String): String? {
        synchronized(cryptoCacheLock) {
            val key = OFFLINE_DEVICE_PASSWORD_KEY + siteId
            // Null when the site has no cached and no stored password.
            return cryptoCache.value[key] ?: getEncrypted(key)?.also { newValue ->
                cryptoCache.value = cryptoCache.value.toMutableMap().also {
                    it[key] = newValue
                }
            }
        }
    }

    override fun clearAsync() {
        prefs.edit().clear().apply()
        synchronized(cryptoCacheLock) {
            cryptoCache.value = emptyMap()
        }
    }

}
