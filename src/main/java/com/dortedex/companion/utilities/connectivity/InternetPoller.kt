/*
 * Checks internet reachability by sending HEAD requests to a list of endpoints whenever the
 * combined Wi-Fi and cellular state changes. Each distinct pair of states starts a polling run.
 * The run emits an Undetermined marker, then one result per request, with a pause after each. A
 * running fold keeps every result with the newest first. A filter holds output back until an
 * endpoint is reached or enough results exist, and a map turns the newest window into a public
 * verdict.
 */
package com.dortedex.companion.utilities.connectivity

import com.dortedex.apollo.logging.LoggingInterceptor
import com.dortedex.companion.logging.DefaultLogger
import com.dortedex.lib.log.AxisLog
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.transformLatest
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class InternetPoller(
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(LoggingInterceptor(DefaultLogger()))
        .callTimeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build(),
    private val wifiState: Flow<WifiState> = WifiStateObserver.getInstance().state,
    private val cellularState: Flow<CellularState> = CellularStateObserver.instance.state,
    private val endpoints: List<String> = listOf("https://google.com", "https://www.apple.com/", "https://amazon.com"),
    private val requests: List<Request> = endpoints.map { Request.Builder().url(it).head().build() },
    private val requestInterval: Long = REQUEST_INTERVAL,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
    fun startPolling() = wifiState
        .combine(cellularState) { wifi, cellular -> wifi to cellular }
        .distinctUntilChanged()
        .transformLatest { (wifi, cellular) ->
            AxisLog.d("New network configuration ($wifi, $cellular), determining connectivity")
            emitAll(flow {
                // Marks the start of a new polling run
                emit(Undetermined)
                AxisLog.d("Polling $endpoints to determine internet connectivity...")
                requests.forEach {
                    val result = execute(it)
                    // Each result is emitted as soon as it arrives, so one Reachable can pass the
                    // filter before the other requests run.
                    emit(result)
                    delay(requestInterval)
                }
            })
        }
        .flowOn(ioDispatcher)
        // Newest result first
        .runningFold(emptyList<Reachability>()) { acc: List<Reachability>, value: Reachability ->
            listOf(value) + acc
        }
        // Only pass on once an endpoint was reached or a full run's worth of results exists
        .filter { historicResults ->
            val currentRunResults = historicResults
                .take(requests.size)
                .takeWhile { it !is Undetermined }

            // With three requests, the history [U] has size 1 and [NR, U] has size 2, so both are
            // held back. [NR, NR, NR, U] has size 4, which reaches requests.size + 1, so it passes
            // and maps to Disconnected. [Reachable, U] passes at once.
            return@filter currentRunResults.contains(Reachable) ||
                historicResults.size >= requests.size + 1
        }
        .map { results ->
            val currentRunResults = results.take(requests.size)
            when {
                Reachable in currentRunResults -> PollerReachability.Connected
                // The window holds the last requests.size results and can include the current
                // run's marker. It yields Undetermined unless a Reachable is also in the window.
                currentRunResults.any { it is Undetermined } -> PollerReachability.Undetermined
                else -> PollerReachability.Disconnected
            }
        }

    // A successful HTTP status maps to Reachable. Any other status, or an IOException, maps to
    // NotReachable. The response is closed in every case.
    private suspend fun execute(request: Request): Reachability = withContext(Dispatchers.IO) {
        var response: Response? = null
        return@withContext try {
            response = okHttpClient.newCall(request).execute()
            response.isSuccessful
                .also { AxisLog.d("Poller determined reachability to be ${if (it) "Reachable" else "Not Reachable"}") }
                .let { if (it) Reachable else NotReachable }
        } catch (e: IOException) {
            AxisLog.e("Poller failed to establish a connection due to: ${e.message}")
            NotReachable
        } finally {
            response?.close()
        }
    }

    private sealed class Reachability(val name: String)

    private object Reachable : Reachability("Reachable")

    private object NotReachable : Reachability("Not Reachable")

    private object Undetermined : Reachability("Undetermined")

    sealed class PollerReachability {
        object Connected : PollerReachability()
        object Disconnected : PollerReachability()
        object Undetermined : PollerReachability()
    }

    companion object {
        private const val REQUEST_TIMEOUT_SECONDS = 1000L
        /**
         * The value is in milliseconds, as delay expects.
         */
        private const val REQUEST_INTERVAL = 5_000L
    }
}
