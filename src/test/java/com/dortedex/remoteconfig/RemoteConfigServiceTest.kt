package com.dortedex.remoteconfig

import com.dortedex.model.valueobject.IOResult
import com.dortedex.remoteconfig.entity.Environment
import com.dortedex.remoteconfig.entity.Identity
import com.dortedex.remoteconfig.entity.RemoteConfigTrait
import com.dortedex.remoteconfig.service.RemoteConfigProvider
import com.dortedex.remoteconfig.service.RemoteConfigService
import com.dortedex.remoteconfig.service.RemoteConfigServiceFactory
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** I1 remote config: flags and traits of the identity, read and written over the flag service's HTTP API. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigServiceTest {
    private val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/api/v1/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestHeaders.getFirst("X-Environment-Key")} " +
                exchange.requestBody.readBytes().decodeToString()
            val body = when {
                exchange.requestURI.path.endsWith("/identities/") ->
                    """{"flags":[{"feature":{"name":"installation_enabled"},"feature_state_value":true,"enabled":true},
                       {"feature":{"name":"required_app_version"},"feature_state_value":"8.1.0","enabled":false}],"traits":[]}"""
                else -> """{"trait_key":"sdk","trait_value":35}"""
            }.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    private val provider = object : RemoteConfigProvider {
        override val remoteConfigEnvironment =
            Environment.SelfHosted(baseUrl = "http://localhost:${server.address.port}/api/v1/", apiKey = "env-key")
        override suspend fun getRemoteConfigIdentity() = Identity.Identifier("install-1")
    }

    private fun key(name: String) = object : RemoteConfigService.Key { override val key = name }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun flagsAndTraitsGoThroughTheFlagService() = runBlocking {
        val service = RemoteConfigServiceFactory.getService(provider)

        withTimeout(10_000) {
            // An enabled flag gives its value; a disabled one reads as null.
            assertEquals(true, service.getBooleanValue(key("installation_enabled")).first())
            assertNull(service.getStringValue(key("required_app_version")).first())
            val trait = object : RemoteConfigTrait {
                override val key = "sdk"
                override val value = RemoteConfigTrait.Value.IntValue(35)
            }
            assertEquals(IOResult.Success(Unit), service.setTrait(trait))
        }
        assertTrue(requests.first(), requests.first().startsWith("GET /api/v1/identities/?identifier=install-1 env-key"))
        assertTrue(requests.last(), requests.last().startsWith("POST /api/v1/traits/ env-key"))
        assertTrue(requests.last(), requests.last().contains(""""trait_key":"sdk","trait_value":35"""))
    }
}
