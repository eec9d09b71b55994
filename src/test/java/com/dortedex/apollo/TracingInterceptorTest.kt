/*
 * Checks that TracingInterceptor adds a traceparent header to requests for the cloud API host and
 * leaves another host's requests without one. The client runs TracingInterceptor first, then a
 * second interceptor records each request and answers it with 503. The headers are therefore
 * checked as the network layer would receive them.
 */
package com.dortedex.apollo

import com.dortedex.tracing.TracingCollector
import com.dortedex.tracing.TracingCollectorFactory
import com.dortedex.tracing.TracingInstrument
import com.dortedex.tracing.UserAgent
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tracing: cloud calls carry a W3C traceparent from an OpenTelemetry span; other hosts are left alone. */
@RunWith(RobolectricTestRunner::class)
class TracingInterceptorTest {
    private val sent = mutableListOf<Request>()

    /**
     * Application interceptors run in the order added, so the recording interceptor sees each
     * request after TracingInterceptor has changed it.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(TracingInterceptor { TracingCollectorFactory.getInstance().get().buildSpanFactory() })
        // Answers in place of the network.
        .addInterceptor { chain ->
            sent += chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(503).message("Unavailable").body("".toResponseBody()).build()
        }
        .build()

    @Test
    fun cloudRequestsCarryATraceparent() {
        // The factory's configuration is set before either call is made.
        TracingCollectorFactory.getInstance().setConfiguration(object : TracingCollectorFactory.Configuration {
            override val instrument = { TracingInstrument.HTTP }
            override val deploymentRing = { TracingCollector.DeploymentRing.Staging }
            override val userAgent = {
                UserAgent(UserAgent.SoftwareInfo("companion", "8.0.3"), UserAgent.HardwareInfo("maker", "X1", "15"))
            }
        })

        client.newCall(Request.Builder().url("https://api.vms.dortedex.com/graphql").build()).execute().close()
        client.newCall(Request.Builder().url("https://elsewhere.test/").build()).execute().close()

        val traceparent = sent[0].header(TracingInterceptor.TRACEPARENT_HEADER_KEY)!!
        // The regex checks version 00, a 32-hex-digit trace id, a 16-hex-digit parent id and flags
        // 01 (sampled); the header itself is the failure message.
        assertTrue(traceparent, Regex("00-[0-9a-f]{32}-[0-9a-f]{16}-01").matches(traceparent))
        // An all-zero trace id, which W3C trace context treats as invalid, would fail here.
        assertEquals(false, traceparent.contains("-00000000000000000000000000000000-"))
        // sent[1] is the second call, since execute() runs synchronously and the calls are made in
        // order.
        assertNull(sent[1].header(TracingInterceptor.TRACEPARENT_HEADER_KEY))
    }
}
