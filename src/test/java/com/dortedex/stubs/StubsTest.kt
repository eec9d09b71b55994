/*
 * Calls the hosts that Stubs serves with plain OkHttp, Gson and Paho MQTT rather than the app's
 * clients. signIn runs discovery, the PKCE code flow and the token exchange, and returns a bearer
 * token that the cloud and notifier tests pass on. graphQl posts the app's generated operation
 * documents to the GraphQL host. One test renames a device over GraphQL and then finds the new
 * name in the REST device list, so the hosts share state. Stubs starts once for the whole class,
 * so any state a test changes is still there in later tests.
 */
package com.dortedex.stubs

import com.dortedex.vmsapi.api.GetDevicesInResourceGroupQuery
import com.dortedex.vmsapi.api.OrganizationsQuery
import com.dortedex.vmsapi.api.UpdateDeviceNameMutation
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/** The stand-ins answer the app's hosts by name over TLS, as the app calls them (README: stubs/). */
class StubsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { Stubs.start() }
        @AfterClass @JvmStatic fun stop() = Stubs.stop()
    }

    /**
     * Redirects are not followed, so each test sees the status a host actually sends, such as the
     * 401 below.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    private val json = "application/json".toMediaType()

    /**
     * Adds a Bearer header only when a token is given. The caller owns the returned Response and
     * has to close it.
     */
    private fun get(url: String, token: String? = null) = http.newCall(Request.Builder().url(url)
        .apply { token?.let { header("Authorization", "Bearer $it") } }.build()).execute()

    /**
     * The document's double quotes are escaped and the result is quoted and parsed as a JSON
     * string; interpolating that element writes it back out as an escaped string literal for the
     * query field. The response is closed once its body is parsed.
     */
    private fun graphQl(token: String, document: String, variables: String): JsonObject =
        http.newCall(Request.Builder().url("https://api.vms.cloud.example/graphql").header("Authorization", "Bearer $token")
            .post("""{"query":${JsonParser.parseString("\"" + document.replace("\"", "\\\"") + "\"")},"variables":$variables}""".toRequestBody(json))
            .build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /** Sign-in: discovery, the code flow with PKCE through the browser step, and the token exchange. */
    private fun signIn(): String {
        // The authorization and token endpoints are read from the discovery document, not fixed in
        // the test.
        val discovery = get("https://auth.vendor.example/~/.well-known/openid-configuration").use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        val verifier = "a-verifier-of-enough-length-for-pkce-0123456789"
        // S256 challenge: SHA-256 of the verifier's bytes, encoded as base64url without padding.
        // The token exchange sends the verifier, and it has to hash to this value.
        val challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        val redirect = "https://www.vendor.example/app/companion?callback=vendor"
        val authorize = discovery.get("authorization_endpoint").asString.toHttpUrl().newBuilder()
            .addQueryParameter("client_id", "companion_android_prod").addQueryParameter("response_type", "code")
            .addQueryParameter("redirect_uri", redirect).addQueryParameter("state", "s1")
            .addQueryParameter("code_challenge", challenge).addQueryParameter("code_challenge_method", "S256").build().toString()
        // Stubs.auth.signIn takes the authorize URL in place of a browser and returns the redirect
        // URL, which carries code and state.
        val back = Stubs.auth.signIn(authorize).toHttpUrl()
        // The state sent in the authorize request, s1, has to come back unchanged.
        assertEquals("s1", back.queryParameter("state"))
        // The exchange repeats the same redirect_uri and client_id and sends the plain verifier
        // for the challenge above.
        val token = http.newCall(Request.Builder().url(discovery.get("token_endpoint").asString).post(FormBody.Builder()
            .add("grant_type", "authorization_code").add("code", back.queryParameter("code")!!).add("redirect_uri", redirect)
            .add("client_id", "companion_android_prod").add("code_verifier", verifier).build()).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        return token.get("access_token").asString
    }

    @Test
    fun signedInTheCloudListsTheDataFilesSitesAndDevicesAndKeepsARename() {
        // Without a token the folder API refuses with 401 before sign-in.
        assertEquals(401, get("https://api.prod.folder.platform.example/external/folders").code)
        val token = signIn()

        // Asks for the first page of up to 10 organizations; the sites are the resourceGroups of
        // the first one.
        val orgs = graphQl(token, OrganizationsQuery.OPERATION_DOCUMENT, """{"skip":0,"take":10}""")
            .getAsJsonObject("data").getAsJsonObject("organizations3").getAsJsonArray("organizations")
        val sites = orgs[0].asJsonObject.getAsJsonArray("resourceGroups").map { it.asJsonObject.get("name").asString }
        assertEquals(listOf("House", "Shop"), sites)

        // The site id a1e4-site1 in this ARN is the same one used in the REST path at the end of
        // the test.
        val devices = graphQl(token, GetDevicesInResourceGroupQuery.OPERATION_DOCUMENT, """{"resourceGroupArn":"arn:resource-group:2b7d0c11-org1/a1e4-site1"}""")
            .getAsJsonObject("data").getAsJsonObject("devices3InResourceGroup").getAsJsonArray("devices3")
        assertEquals(listOf("ACCC8E000001", "ACCC8E000002", "ACCC8E000004", "ACCC8E000005"), devices.map { it.asJsonObject.get("serial").asString })

        // The mutation's reply is ignored; the rename is checked through the REST device list
        // instead.
        graphQl(token, UpdateDeviceNameMutation.OPERATION_DOCUMENT, """{"input":{"deviceArn":"arn:device:d-0001","name":"Porch"}}""")
        val rest = get("https://api.prod.device.platform.example/external/folders/a1e4-site1/devices", token)
            .use { JsonParser.parseString(it.body!!.string()).asJsonArray }
        // The first device listed for the site has to carry the new name.
        assertEquals("Porch", rest[0].asJsonObject.get("name").asString)
    }

    /** The notifier hands out the broker's websocket URL; a message published to the user's topic arrives. */
    @Test
    fun theNotifiersWebsocketUrlReachesTheBroker() {
        // The clientId is sent empty; the url field of the reply is the broker's websocket URL.
        val url = get("https://api.prod.notifier.platform.example/external/signed-url?clientId=", signIn())
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("url").asString }
        // The queue holds one message. offer never blocks the callback thread, and poll waits up
        // to 10 seconds for it.
        val received = ArrayBlockingQueue<String>(1)
        val client = MqttClient(url, "6f1c2a9e-0001-test", MemoryPersistence())
        client.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) = Unit
            override fun messageArrived(topic: String, message: MqttMessage) { received.offer(String(message.payload)) }
            override fun deliveryComplete(token: IMqttDeliveryToken?) = Unit
        })
        client.connect(MqttConnectOptions().apply { mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1_1 })
        // The subscription is made before the single publish, so the message has a subscriber when
        // the broker sends it.
        client.subscribe("6f1c2a9e-0001", 0)
        Stubs.broker!!.publish("6f1c2a9e-0001", """{"eventType":"motion"}""")
        assertEquals("""{"eventType":"motion"}""", received.poll(10, TimeUnit.SECONDS))
        client.disconnect()
    }

    @Test
    fun flagsAndTheStatusFileAreServed() {
        // The flags list is served for the environment key "k" sent here.
        val flags = http.newCall(Request.Builder().url("https://edge.api.flagsmith.example/api/v1/flags/").header("X-Environment-Key", "k").build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonArray }
        assertTrue(flags.any { it.asJsonObject.getAsJsonObject("feature").get("name").asString == "websocket_events" })
        // The status file is fetched without a token.
        val status = get("https://statusfiles.vendor.example/configfiles/app_status.json").use { it.body!!.string() }
        assertTrue(status.contains("display_service_disruption_message"))
    }
}
