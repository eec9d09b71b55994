/*
 * Runs the app's remote config path against the Stubs hosts, which start once for the class. The
 * provider from ServiceFactory is wrapped by RemoteConfigServiceFactory; a flag is read and a
 * trait is set under one shared 20-second timeout. The flag host is then asked directly over HTTP
 * what it stored for the provider's identity.
 */
package com.dortedex.remoteconfig

import com.dortedex.companion.ServiceFactory
import com.dortedex.model.valueobject.IOResult
import com.dortedex.remoteconfig.entity.RemoteConfigTrait
import com.dortedex.remoteconfig.service.RemoteConfigService
import com.dortedex.remoteconfig.service.RemoteConfigServiceFactory
import com.dortedex.stubs.Stubs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Remote config: the app's own flag service (the provider ServiceFactory hands out) reads the flags of its
 * identity from the flag service stand-in, and a trait it sets is stored there.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigServiceTest {
    companion object {
        /**
         * Starts the hosts once before any test in the class runs, and stops them once after the
         * last one.
         */
        @BeforeClass @JvmStatic fun start() { Stubs.start() }
        @AfterClass @JvmStatic fun stop() = Stubs.stop()
    }

    /**
     * Wraps a plain name as a Key for the service's lookups.
     */
    private fun key(name: String) = object : RemoteConfigService.Key { override val key = name }

    @Test
    fun flagsAndTraitsGoThroughTheFlagService() = runBlocking {
        val provider = ServiceFactory.getRemoteConfigProvider()
        val service = RemoteConfigServiceFactory.getService(provider)
        val trait = object : RemoteConfigTrait {
            override val key = "sdk"
            override val value = RemoteConfigTrait.Value.IntValue(35)
        }
        withTimeout(20_000) {
            // A disabled flag reads as null.
            assertNull(service.getBooleanValue(key("use_vms_api")).first())
            assertEquals(IOResult.Success(Unit), service.setTrait(trait))
        }
        // The identity is read after setTrait, so the query below asks for the identity the trait
        // was stored under.
        val identity = provider.getRemoteConfigIdentity().value
        val stored = OkHttpClient().newCall(
            Request.Builder().url("https://edge.api.flagsmith.example/api/v1/identities/?identifier=$identity")
                .header("X-Environment-Key", "any").build()
        ).execute().body!!.string()
        // The whole body serves as the failure message. IntValue(35) has to be stored as the JSON
        // number 35, not as a string.
        assertTrue(stored, stored.contains(""""trait_key":"sdk","trait_value":35"""))
    }
}
