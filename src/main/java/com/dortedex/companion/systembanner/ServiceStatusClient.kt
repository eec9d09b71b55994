/*
 * Fetches a JSON service-status document over HTTP and publishes, through a StateFlow, whether a
 * disruption message should show. One lazily created instance acts as a lifecycle observer. Each
 * onResume launches a fetch on a main-thread scope, and onPause cancels the most recently launched
 * one. A fetch sets Loading, runs the blocking call on the IO dispatcher, then ends in Success or
 * Failure. The HTTP client and its TLS spec are shared by all fetches.
 */
package com.dortedex.companion.systembanner

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.dortedex.companion.connectapi.EndpointResources
import com.dortedex.apollo.CorrelationIdInterceptor
import com.dortedex.apollo.logging.LoggingInterceptor
import com.dortedex.companion.logging.DefaultLogger
import com.dortedex.lib.log.AxisLog

import java.io.IOException
import java.text.ParseException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

open class ServiceStatusClient private constructor(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    okHttpClient: OkHttpClient? = null,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
): DefaultLifecycleObserver {
    companion object {
        /**
         * Built on the first getInstance call with every default: Dispatchers.IO, a client of its
         * own and a SupervisorJob-backed main scope.
         */
        private val singletonInstance: ServiceStatusClient by lazy {
            ServiceStatusClient()
        }

        fun getInstance() = singletonInstance
    }

    sealed class ServiceStatusState {
        class Success(val body: ServiceStatusBody) : ServiceStatusState()
        class Failure(val exception: Exception) : ServiceStatusState()
        object Loading : ServiceStatusState()
        object Idle : ServiceStatusState()
    }

    data class ServiceStatusBody(val shouldShow: Boolean)

    /**
     * Only the latest launched job is kept, and that is the one onPause cancels.
     */
    private var serviceStatusJob: Job? = null
    private val jsonSourceUrl = EndpointResources.ServiceStatusEndpoint.ADDRESS

    /**
     * Restricts connections to TLS 1.2 with a single ECDHE-RSA AES-128-GCM cipher suite; it is
     * used only when no client is injected.
     */
    private val connectionSpec by lazy {
        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).cipherSuites(
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256).build()
    }

    /**
     * An injected client replaces the built one entirely, including the connection spec and both
     * interceptors.
     */
    private val client = okHttpClient ?: OkHttpClient.Builder()
        .connectionSpecs(listOf(connectionSpec))
        .addInterceptor(CorrelationIdInterceptor())
        .addInterceptor(LoggingInterceptor(DefaultLogger(), LoggingInterceptor.Level.BASIC))
        .build()

    /**
     * Starts as Idle, so collectors see Idle until the first onResume.
     */
    private val _state: MutableStateFlow<ServiceStatusState> = MutableStateFlow(ServiceStatusState.Idle)

    val state: StateFlow<ServiceStatusState> = _state

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Launched on the Main scope; updateState moves the network call onto ioDispatcher itself.
        serviceStatusJob = coroutineScope.launch {
            updateState()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // Cancelling does not interrupt a blocking execute already in progress. Its result is
        // discarded when withContext resumes, so state stays Loading until the next fetch.
        serviceStatusJob?.cancel(CancellationException("User paused the application."))
    }

    private suspend fun updateState() {
        // Published before any network work, so collectors see Loading for the whole fetch.
        _state.value = ServiceStatusState.Loading

        val request = Request.Builder()
            .url(jsonSourceUrl)
            .build()

        // Every branch yields a state, and return@withContext leaves only this block early with a
        // Failure.
        val newState: ServiceStatusState = withContext(ioDispatcher) {
            val call: Response = try {
                client.newCall(request).execute()
            } catch (e: IOException) {
                AxisLog.e("The service status call has failed due to: ", e.message.toString())
                return@withContext ServiceStatusState.Failure(e)
            }

            // Any code outside 200..299, e.g. 503, becomes a Failure wrapping the status message.
            if (!call.isSuccessful) {
                AxisLog.e("The service status request has failed.")
                return@withContext ServiceStatusState.Failure(IOException(call.message))
            }

            try {
                // A top-level array or primitive fails this cast with ClassCastException, which is
                // caught below.
                val json = JSONTokener(call.body?.string()).nextValue() as JSONObject
                // toBoolean is true only for "true" in any letter case, so "yes" or "1" give
                // false; a missing key throws JSONException.
                val shouldShow = (json.getString("display_service_disruption_message")).toBoolean()

                ServiceStatusState.Success(ServiceStatusBody(shouldShow = shouldShow))
            } catch (e: Exception) {
                // Parse, JSON, non-object and body read errors become Failure; any other exception
                // propagates out of updateState.
                val errorMessage = when (e) {
                    is ParseException -> "Failed to parse service status"
                    is JSONException -> "Service status JSON was malformed"
                    is ClassCastException -> "Service status JSON was not an object"
                    is IOException -> "Failed to read service status"
                    else -> throw e
                }

                AxisLog.e(errorMessage, e)

                ServiceStatusState.Failure(e)
            } finally {
                // Runs after success and after every caught or rethrown parse error, releasing the
                // response.
                call.close()
            }
        }

        // Reached only if the coroutine is still active when withContext returns.
        _state.value = newState
    }
}
