/*
 * Tracks network state from connectivity broadcasts and whether the Vapix endpoint answers HTTP
 * HEAD requests, exposing the latter as LiveData through hasInternet(). initialize() follows
 * foreground changes: entering the foreground registers the receiver and starts a pinger, and
 * leaving it unregisters the receiver, aborts the pinger and resets both states. Pingers block on
 * networkStateLock until the receiver reports CONNECTED or a timeout passes. Only a pinger that
 * finishes without being aborted posts its result.
 */
package com.dortedex.companion

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dortedex.companion.connectapi.EndpointResources
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.lib.log.AxisLog

import java.net.HttpURLConnection
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Class that manages connection state, both for the network interface and from ping response from Vapix Service.
 */
class ConnectivityTracker private constructor() {

    /**
     * Latest scheduled pinger; each ping() or pingUntilConnection() call aborts it before
     * replacing it.
     */
    private var pinger: AxisConnectPinger? = null
    /**
     * Starts at UNKNOWN and is only updated with postValue, because pingers write it from the
     * timer thread.
     */
    private val axisConnectReachability by lazy { MutableLiveData(AxisConnectReachability.UNKNOWN) }
    /**
     * Written by the receiver and read by pingers under networkStateLock, which is also the
     * wait/notify monitor between them.
     */
    private var networkState = NetworkState.DISCONNECTED
    private val networkStateLock = Object()
    /**
     * A Timer has one worker thread, so pingers run one after another and at most one waits on
     * networkStateLock at a time; a new pinger starts only after the previous run() returns.
     */
    private val pingTimer by lazy { Timer() }
    private val networkBroadcastReceiver = NetworkBroadcastReceiver()
    private var isInitialized = false
    private val initializeLock = Object()

    companion object {
        private val tracker: ConnectivityTracker by lazy { ConnectivityTracker() }

        fun instance(): ConnectivityTracker {
            return tracker
        }
    }

    /**
     * Initializes the connectivity tracker.
     */
    fun initialize() {
        // The lock and flag make repeated or concurrent calls subscribe to foreground changes only
        // once.
        synchronized(initializeLock) {
            if (!isInitialized) {
                val mainLooper = Looper.getMainLooper()
                // observeForever must be called on the main thread, so calls from other threads
                // post the subscription to the main looper; the flag is set before that posted
                // block runs.
                if (Thread.currentThread() == mainLooper.thread) {
                    observeForegroundState(this)
                } else {
                    Handler(mainLooper).post { observeForegroundState(this) }
                }
                isInitialized = true
            }
        }
    }

    private fun observeForegroundState(connectivityTracker: ConnectivityTracker) {
        // true means the app came to the foreground and false that it left; null values are
        // ignored.
        ForegroundLiveData.observeForever { resumedValue ->
            if (resumedValue != null) {
                if (resumedValue) {
                    connectivityTracker.onAppStart()
                } else {
                    connectivityTracker.onAppStop()
                }
            }
        }
    }

    private fun resetCloudBridge() {
        AxisLog.d("Network change, resetting cloud bridge")
        P2PManager.getInstance().invalidateConfigurations()
    }

    fun hasInternet(): LiveData<AxisConnectReachability> {
        return axisConnectReachability
    }

    private fun onNetworkConnected() {
        AxisLog.d("Network connected")
        P2PManager.getInstance().reInitializeDevices()
    }

    fun ping(pings: Int = 5) {
        if (!ForegroundLiveData.isInForeground()) {
            AxisLog.d("Tried to ping from background, ignore")
            return
        }
        // An aborted ongoing loop carries on in the new pinger until a ping succeeds.
        pinger?.abort()
        // The old pinger's ongoing flag is read before this.pinger is reassigned; only a
        // successful ping clears it.
        val pinger = AxisConnectPinger(pings, ongoing = this.pinger?.ongoing == true)
        pingTimer.schedule(pinger, 0)
        this.pinger = pinger
    }

    fun pingUntilConnection() {
        if (!ForegroundLiveData.isInForeground()) {
            AxisLog.d("Tried to ping from background, ignore")
            return
        }
        pinger?.abort()
        // Always starts a looping pinger: rounds of 5 attempts separated by 25 000 ms sleeps,
        // until an attempt succeeds or the pinger is aborted.
        val pinger = AxisConnectPinger(pings = 5, ongoing = true)
        pingTimer.schedule(pinger, 0)
        this.pinger = pinger
    }

    internal fun onAppStart() {
        AxisLog.d("Register for network state changes")
        CompanionApplication.context.registerReceiver(
            this.networkBroadcastReceiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
        // An aborted pinger keeps its ongoing flag, so a loop cut off by onAppStop resumes here on
        // return to the foreground.
        if (pinger != null && pinger?.ongoing == true) {
            pingUntilConnection()
        } else {
            ping()
        }
    }

    internal fun onAppStop() {
        AxisLog.d("Unregister from network state changes")
        CompanionApplication.context.unregisterReceiver(networkBroadcastReceiver)
        pinger?.abort()
        // The aborted pinger posts nothing, so UNKNOWN is set here; resetting networkState makes
        // the next pinger wait for a CONNECTED broadcast before its first attempt.
        axisConnectReachability.postValue(AxisConnectReachability.UNKNOWN)
        networkState = NetworkState.DISCONNECTED
    }

    enum class AxisConnectReachability {
        REACHABLE,
        UNREACHABLE,
        UNKNOWN
    }

    inner class AxisConnectPinger(
        private val pings: Int,
        var ongoing: Boolean = false
    ) : TimerTask() {

        private val pingTimeout = 5 * 1000
        private val ongoingPingInterval = 25 * 1000L
        private val url: URL by lazy { URL("https://${EndpointResources.Vapix.ADDRESS}") }

        private val aborted = AtomicBoolean(false)

        /**
         * Only sets a flag, checked between attempts and after each round, so an attempt or sleep
         * already under way finishes first.
         */
        fun abort() {
            AxisLog.d("Aborting pinger")
            aborted.set(true)
        }

        private fun sleep() {
            try {
                Thread.sleep(ongoingPingInterval)
            } catch (throwable: Throwable) {
                AxisLog.e("Throwable occurred while sleeping pinger", throwable)
            }
        }

        override fun run() {
            var invokeNext: Boolean
            var attempts: Int
            var reachability: AxisConnectReachability =
                AxisConnectReachability.UNKNOWN
            // A zero count would leave reachability UNKNOWN with no attempt made, so the task ends
            // without posting.
            if (pings == 0) {
                AxisLog.e("Invalid pinger was instantiated (pings set to 0) Terminating pinger")
                return
            }
            AxisLog.d("Setup pinging")
            do {
                val start = System.currentTimeMillis()
                attempts = 0
                invokeNext = false
                // Example with pings = 5 and no reply: five UNREACHABLE attempts end the round; if
                // ongoing, the pinger sleeps 25 000 ms and runs another round.
                while (attempts < pings && !aborted.get()) {
                    try {
                        attempts++
                        synchronized(networkStateLock) {
                            // An if rather than a loop: after a notify or the 5000 ms timeout the
                            // attempt proceeds whatever the state is.
                            if (networkState != NetworkState.CONNECTED) {
                                AxisLog.v(
                                    "Waiting for network state to be CONNECTED before pinging vapix service, network state: $networkState"
                                )
                                networkStateLock.wait(pingTimeout.toLong())
                            }
                        }
                        AxisLog.d("Start pinging")

                        ((url.openConnection()) as HttpURLConnection).apply {
                            // A HEAD request with caching off checks reachability without a body;
                            // connecting and reading share the 5000 ms limit.
                            connectTimeout = pingTimeout
                            readTimeout = pingTimeout
                            requestMethod = "HEAD"
                            useCaches = false

                            connect()
                            disconnect()
                        }
                        // Clearing ongoing here also ends the outer do-while after this round.
                        reachability = AxisConnectReachability.REACHABLE
                        ongoing = false
                        break
                    } catch (e: Throwable) {
                        AxisLog.e("Could not reach connect", e)
                        reachability = AxisConnectReachability.UNREACHABLE
                    }
                }
                val pingTime = System.currentTimeMillis() - start
                AxisLog.d("Pinged axis connect, it's $reachability. Pinging took: ${pingTime}ms and $attempts attempts.")
                invokeNext = ongoing && !aborted.get()
                if (invokeNext) {
                    sleep()
                }
            } while (invokeNext)

            // The pinger that replaced an aborted one is the one that publishes, so aborted runs
            // post nothing.
            if (aborted.get()) {
                AxisLog.w("Pinger aborted, no reachability value was posted.")
            } else {
                AxisLog.d("AxisPinger concluded: Reachability is $reachability")
                axisConnectReachability.postValue(reachability)
            }
        }
    }

    private inner class NetworkBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            val extras = intent?.extras
            // Reads the NetworkInfo stored under the networkInfo extra; broadcasts without it are
            // ignored.
            val networkInfo = intent?.let { extras?.get("networkInfo") } as? NetworkInfo
            if (networkInfo == null) {
                return
            }
            AxisLog.d("Network state changed: ${networkInfo.state}")

            when (networkInfo.state) {
                NetworkInfo.State.CONNECTED -> {
                    // notify wakes a pinger waiting for connectivity so it pings at once instead
                    // of waiting out its timeout.
                    synchronized(networkStateLock) {
                        networkState = NetworkState.CONNECTED
                        (networkStateLock as Object).notify()
                    }
                    onNetworkConnected()
                }
                // The state comes from a platform type, so null is treated like the other
                // non-connected states.
                NetworkInfo.State.UNKNOWN,
                NetworkInfo.State.SUSPENDED,
                null -> {
                    synchronized(networkStateLock) {
                        networkState = NetworkState.DISCONNECTED
                        (networkStateLock as Object).notify()
                    }
                }
                NetworkInfo.State.CONNECTING -> {
                    synchronized(networkStateLock) {
                        networkState = NetworkState.CONNECTING
                        (networkStateLock as Object).notify()
                    }
                }
                NetworkInfo.State.DISCONNECTING,
                NetworkInfo.State.DISCONNECTED -> {
                    // Captured before the update so the bridge is reset only when leaving
                    // CONNECTED or CONNECTING, not on repeated disconnect broadcasts.
                    val previousState = networkState
                    synchronized(networkStateLock) {
                        networkState = NetworkState.DISCONNECTED
                        // Starts a fresh pinger, which is ignored in the background; it sees
                        // DISCONNECTED and waits up to 5000 ms for a CONNECTED broadcast before
                        // its first attempt.
                        ping()
                        (networkStateLock as Object).notify()
                    }
                    val wasConnected = when (previousState) {
                        NetworkState.DISCONNECTED -> false
                        NetworkState.CONNECTED,
                        NetworkState.CONNECTING -> true
                    }
                    if (wasConnected) {
                        resetCloudBridge()
                    }
                }
            }
            AxisLog.i("network state is now ${networkInfo.state}")
        }
    }

    enum class NetworkState {
        CONNECTED,
        CONNECTING,
        DISCONNECTED
    }
}
