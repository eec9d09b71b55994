/*
 * Checks InstallationApi against a local JDK HttpServer that records each request as "method URI
 * body" and answers by path with canned JSON. Each test makes one call through OkHttp and then
 * checks both the parsed result and the recorded request line. A change to path building, body
 * serialization or response parsing therefore fails here.
 */
package com.dortedex.companion.orcestrator.generated.api

import com.dortedex.companion.orcestrator.generated.infrastructure.ClientException
import com.dortedex.companion.orcestrator.generated.model.GetInstallationStatusResponseDto
import com.dortedex.companion.orcestrator.generated.model.OnboardableDevice
import com.dortedex.companion.orcestrator.generated.model.OnboardableRequestDto
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InstallationApiTest {
    /**
     * Gets one entry per request, in arrival order. The entry is added before the answer is sent,
     * so it is filled by the time the call returns.
     */
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the OS pick a free port, which is read back through server.address for the api's
     * base URL. The server starts when the test instance is built, and JUnit builds one instance
     * per test, so each test gets its own server, stopped in stop().
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            requests += "${exchange.requestMethod} ${exchange.requestURI} $body"
            // Routes by path. The onboardable suffix gets two devices, the second with a null
            // code. Any URI under /devices/dev-1/ gets an installing status. Everything else gets
            // a 404, which is how clientErrorThrows reaches its exception.
            val (code, answer) = when {
                exchange.requestURI.path.endsWith("/onboardable") ->
                    200 to """[{"serialNumber":"ACCC8E000001","code":"Supported"},{"serialNumber":"ACCC8E000002","code":null}]"""
                exchange.requestURI.path.contains("/devices/dev-1/") ->
                    200 to """{"status":"installing","installationCorrelationId":"corr-7"}"""
                else -> 404 to """{"error":"no such device"}"""
            }
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            // The length is the byte count of the encoded answer, not its character count, so the
            // declared length matches what is written.
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val api = InstallationApi("http://127.0.0.1:${server.address.port}/orchestrator", OkHttpClient())

    @After
    fun stop() = server.stop(0)

    @Test
    fun installationStatusParses() {
        val status = api.getInstallationStatusAsync(resourceGroupId = "rg-1", deviceId = "dev-1")
        assertEquals(GetInstallationStatusResponseDto.Status.installing, status.status)
        assertEquals("corr-7", status.installationCorrelationId)
        // The trailing space is the empty body of the GET, from the "method URI body" format. The
        // /orchestrator prefix comes from the base URL.
        assertEquals("GET /orchestrator/resourcegroups/rg-1/devices/dev-1/installation ", requests.single())
    }

    @Test
    fun onboardableSendsTheDevicesAndParsesTheCodes() {
        val answer = api.onboardableAsync("org-1", "rg-1",
            OnboardableRequestDto(listOf(OnboardableDevice("ACCC8E000001", "11.9.60", "12.0.0", "M3085"))))
        // A JSON null code must come back as null, not as a parse failure.
        assertEquals(listOf("Supported", null), answer.map { it.code })
        assertTrue(requests.single(), requests.single().endsWith(
            """{"devices":[{"serialNumber":"ACCC8E000001","currentFirmwareVersion":"11.9.60","maxFirmware":"12.0.0","model":"M3085"}]}"""))
    }

    @Test(expected = ClientException::class)
    fun clientErrorThrows() {
        api.getInstallationStatusAsync(resourceGroupId = "rg-1", deviceId = "dev-2")
    }
}
