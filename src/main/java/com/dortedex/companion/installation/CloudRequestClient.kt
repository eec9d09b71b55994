/*
 * Gives subclasses a per-endpoint URL, an OkHttp client, and helpers for JSON bodies and
 * correlation headers. The endpoint passed to the constructor decides both the URL suffix and the
 * flag handed to the default client's AuthorizationHeaderInterceptor.
 */
package com.dortedex.companion.installation

import com.dortedex.companion.connectapi.EndpointResources
import com.dortedex.companion.okhttp.AuthorizationHeaderInterceptor
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.TlsVersion
import org.json.JSONObject

/**
 * A base class for all cloud requests
 */
abstract class CloudRequestClient(
    private val endpointPath: EndpointPath,
    okHttpClient: OkHttpClient?,
) {
    enum class EndpointPath(
        val path: String,
    ) {
        DEVICES(path = "devices"),
        VERSION(path = "version"),
    }

    /**
     * Ends with a slash; for example, DEVICES gives ADDRESS/v3/devices/.
     */
    protected val url: String = "${EndpointResources.InstallationEndpoint.ADDRESS}/$VALUE_API_VERSION/${endpointPath.path}/"

    /**
     * TLS 1.2 ECDHE RSA with AES 128 GCM SHA256 only
     */
    private val connectionSpec by lazy {
        // Lazy, so it is built only when no client is injected and the default client needs it.
        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_2)
            .cipherSuites(CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256)
            .build()
    }

    /**
     * An injected client is used as it is, so the TLS 1.2 restriction and the authorization
     * interceptor apply only to the default client.
     */
    protected val client: OkHttpClient =
        okHttpClient ?: OkHttpClient.Builder()
            .connectionSpecs(listOf(connectionSpec))
            .addInterceptor(AuthorizationHeaderInterceptor(needFreshAccessToken()))
            .build()

    /**
     * Exhaustive over EndpointPath, so any new endpoint must pick a value here.
     */
    private fun needFreshAccessToken() =
        when (endpointPath) {
            EndpointPath.DEVICES -> true
            EndpointPath.VERSION -> false
        }

    protected companion object {
        private const val KEY_CORRELATION_ID = "x-correlation-id"
        private const val CONTENT_TYPE_JSON = "application/json"

        const val VALUE_API_VERSION = "v3"

        /**
         * Serializes the whole object with toString and sends it as application/json.
         */
        fun JSONObject.toRequestBody(): RequestBody =
            toString()
                .toRequestBody(CONTENT_TYPE_JSON.toMediaTypeOrNull())

        /**
         * Holds only the correlation id header, and callers add any others.
         */
        fun getBaseHeaders(correlationId: String): Headers =
            mapOf(KEY_CORRELATION_ID to correlationId).toHeaders()
    }
}
