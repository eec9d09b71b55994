package com.dortedex.companion.discovery.nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager

import androidx.core.content.ContextCompat

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.discovery.DiscoveryServiceType
import com.dortedex.companion.discovery.MulticastDnsDiscovery
import com.dortedex.lib.log.AxisLog

import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumSet
import java.util.HashSet
import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Discover using Android's Network Service Discovery API.
 *
 * This class handles multiple [ServiceTypes][android.net.nsd.NsdServiceInfo.getServiceType] in a
 * simple way: When [start] is called, we loop through all service types to start discovery. When
 * [stop] is called, we in turn loop through all active listeners to stop discovery.
 *
 * Resolving is done through a [resolve queue][resolveQueue], where we only start the next async
 * resolve if there is no resolve currently being done.
 */
class NsdDiscovery(
    private val nsdManager: NsdManager,
    private val wifiManager: WifiManager
) : CoroutineScope, MulticastDnsDiscovery {

    private var discoveryOngoing: Boolean = false
    /**
     * Each service type reports onDiscoveryStarted separately, so this flag lets observers hear
     * about the start only once per start call.
     */
    private var hasReportedDiscoveryStart: Boolean = false
    private val nsdObservers: MutableSet<MulticastDnsDiscovery.Observer> =
        Collections.synchronizedSet(HashSet())
    private val discoveryListeners: MutableSet<NsdDiscoveryListener> =
        Collections.synchronizedSet(HashSet())

    private var multicastLock: WifiManager.MulticastLock? = null

    /** Cancelled by [stop], so it cannot stop a later run. */
    private var timeoutJob: Job? = null

    /**
     * Found services waiting to be resolved. The queue is processed one item at a time, only when
     * no resolve is [in progress][resolveInProgress]. All functions used with the [resolveQueue]
     * are synchronized.
     */
    private val resolveQueue: ArrayDeque<Pair<NsdServiceInfo, Int>> = ArrayDeque()
    private var resolveInProgress: Boolean = false

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    override fun addObserver(observer: MulticastDnsDiscovery.Observer) {
        nsdObservers.add(observer)
    }

    override fun removeObserver(observer: MulticastDnsDiscovery.Observer) {
        nsdObservers.remove(observer)
    }

    /**
     * Function used to start a discovery for the services found in [serviceTypes]. If
     * [timeoutMillis] is greater than 0, a timeout will be set to stop the discovery
     * [timeoutMillis] milliseconds after the discovery has started.
     *
     * See [MulticastDnsDiscovery.start] for more information.
     *
     * @param serviceTypes The service types that should be discovered.
     * @param timeoutMillis The time period, in milliseconds, after which the service discovery gets
     * stopped automatically. Note that a value of 0 or less does not stop the discovery as long as
     * [stop] is not explicitly called.
     */
    @Synchronized
    override fun start(serviceTypes: Set<DiscoveryServiceType>, timeoutMillis: Long) {
        if (discoveryOngoing) {
            AxisLog.w("Discovery already ongoing")
            return
        }

        // Cleared before any listener is registered so the first onDiscoveryStarted of this run is
        // reported.
        hasReportedDiscoveryStart = false
        discoveryOngoing = true

        // Wi-Fi normally filters multicast packets, and mDNS replies are multicast, so the lock is
        // held until stop releases it.
        multicastLock = wifiManager.createMulticastLock(WIFI_DISCOVERY_LOCK_KEY)?.apply { acquire() }

        AxisLog.d("Starting NSD discovery")
        serviceTypes.forEach { type ->
            AxisLog.d("Looking for service type ${type.serviceType}")
            // NsdManager rejects a listener that is already in use, so each service type gets its
            // own listener.
            val discoveryListener = NsdDiscoveryListener(type.serviceType)
            discoveryListeners.add(discoveryListener)
            nsdManager.discoverServices(type.serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
        }

        // Runs on Dispatchers.Default; stop is synchronized, so a timeout firing early waits until
        // start has returned.
        if (timeoutMillis > 0L) {
            timeoutJob = launch {
                try {
                    delay(timeoutMillis)
                    stop()
                } catch (e: CancellationException) {
                    AxisLog.e("Unable to stop discovery through timeout", e)
                }
            }
        }
    }

    @Synchronized
    override fun stop() {
        // discoveryOngoing is not cleared here but in onDiscoveryStopped, once the last listener
        // has been removed; or below, when no listener is left because every type failed to start.
        if (discoveryOngoing) {
            timeoutJob?.cancel()
            AxisLog.d("Stopping NSD discovery")
            // Iterating a synchronizedSet needs its own lock, or a concurrent add or remove could
            // break the loop.
            synchronized(discoveryListeners) {
                discoveryListeners.forEach { listener ->
                    try {
                        nsdManager.stopServiceDiscovery(listener)
                    } catch (e: IllegalArgumentException) {
                        AxisLog.w("Couldn't stop discovery, discovery not active on ${listener.serviceType}.")
                    }
                }
            }

            multicastLock?.apply {
                if (isHeld) {
                    release()
                }
            }
            if (discoveryListeners.isEmpty()) {
                discoveryOngoing = false
            }
        }
    }

    override fun isDiscoveryOngoing(): Boolean {
        return discoveryOngoing
    }

    @Synchronized
    override fun cleanUp() {
        stop()
        nsdObservers.clear()
    }

    @Synchronized
    private fun processResolveQueue() {
        if (resolveQueue.size == 0) {
            return
        }

        // Only one resolve runs at a time; further services wait in the queue until onResolveDone
        // or reattempt clears the flag.
        if (!resolveInProgress) {
            resolveInProgress = true
            resolveQueue.remove().let { (serviceInfo, attempts) -> resolveServiceInfo(serviceInfo, attempts) }
        }
    }

    @Synchronized
    private fun addToResolveQueue(serviceInfo: NsdServiceInfo, attempts: Int = MAX_NUMBER_OF_ATTEMPTS) {
        resolveQueue.offer(serviceInfo to attempts)
        processResolveQueue()
    }

    @Synchronized
    private fun onResolveDone() {
        // The previous resolve is done, we allow for a new async resolve.
        resolveInProgress = false
        // Process a new item in the resolve queue.
        processResolveQueue()
    }

    @Synchronized
    private fun reattempt(serviceInfo: NsdServiceInfo, attempts: Int) {
        // The flag is cleared first so the re-queued service can start; it goes to the tail,
        // behind services already waiting, with the attempts it has left.
        resolveInProgress = false
        addToResolveQueue(serviceInfo, attempts)
    }

    private inner class NsdResolveListener(private var attempts: Int) : NsdManager.ResolveListener {

        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            AxisLog.e("Failed to resolve device: $serviceInfo, error code: $errorCode")
            when  {
                // An ALREADY_ACTIVE failure is not retried; the slot is freed so the queue moves
                // on.
                errorCode == NsdManager.FAILURE_ALREADY_ACTIVE -> onResolveDone()
                attempts > 0 -> {
                    attempts--
                    reattempt(serviceInfo, attempts)
                }
                else -> onResolveDone()
            }
        }

        override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
            AxisLog.d("Service resolved: $serviceInfo")
            // The slot is freed before observers run, so the next resolve starts without waiting
            // for them.
            onResolveDone()

            // Manual lock for iteration, as the set is a synchronizedSet.
            synchronized(nsdObservers) {
                nsdObservers.forEach { observer ->
                    observer.onServiceResolved(NsdMulticastDnsServiceInfo(serviceInfo))
                }
            }
        }
    }

    private fun resolveServiceInfo(
        serviceInfo: NsdServiceInfo,
        attempts: Int
    ) {
        AxisLog.d("Resolving: $serviceInfo")
        nsdManager.resolveService(serviceInfo, NsdResolveListener(attempts))
    }

    inner class NsdDiscoveryListener(val serviceType: String) : NsdManager.DiscoveryListener {

        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            AxisLog.e("Failed to start discovery for $serviceType, error code: $errorCode")
            // The framework has dropped this listener, so no stop will ever be reported for it.
            removeListenerForType(serviceType)
        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            AxisLog.e("Failed to stop discovery for $serviceType, error code: $errorCode")
        }

        override fun onDiscoveryStarted(serviceType: String) {
            AxisLog.d("Discovery started for service type $serviceType")
            synchronized(nsdObservers) {
                // Checked and set under the observer lock, so two types starting together cannot
                // both report.
                if (!this@NsdDiscovery.hasReportedDiscoveryStart) {
                    nsdObservers.forEach { observer ->
                        observer.onDiscoveryStarted(this@NsdDiscovery)
                    }
                    this@NsdDiscovery.hasReportedDiscoveryStart = true
                }
            }
        }

        override fun onDiscoveryStopped(serviceType: String) {
            AxisLog.d("Discovery stopped for service type $serviceType")
            removeListenerForType(serviceType)
            // Observers hear of the stop only after every service type has confirmed its own stop.
            if (discoveryListeners.isEmpty()) {
                AxisLog.d("Discovery stopped for all service types.")
                discoveryOngoing = false
                synchronized(nsdObservers) {
                    nsdObservers.forEach { observer ->
                        observer.onDiscoveryStopped(this@NsdDiscovery)
                    }
                }
            }
        }

        override fun onServiceFound(serviceInfo: NsdServiceInfo) {
            AxisLog.d("Service found: $serviceInfo")
            addToResolveQueue(serviceInfo)
        }

        override fun onServiceLost(lostService: NsdServiceInfo) {
            AxisLog.d("Service lost: $lostService")
            synchronized(nsdObservers) {
                nsdObservers.forEach { observer ->
                    observer.onServiceLost(NsdMulticastDnsServiceInfo(lostService))
                }
            }
        }
    }

    private fun removeListenerForType(serviceType: String) {
        synchronized(discoveryListeners) {
            // Matched by the type string the listener was created with, which is also what stop
            // logs.
            discoveryListeners.removeAll { listener -> listener.serviceType == serviceType }
        }
    }

    companion object {
        private const val WIFI_DISCOVERY_LOCK_KEY = "axis_discovery_lock"
        private const val MAX_NUMBER_OF_ATTEMPTS = 5

        fun get(): NsdDiscovery {
            val nsdManager = ContextCompat.getSystemService(CompanionApplication.context,
                NsdManager::class.java)
            val wifiManager = ContextCompat.getSystemService(CompanionApplication.context,
                WifiManager::class.java)

            check(nsdManager != null && wifiManager != null) {
                "Could not obtain NSD_SERVICE or WIFI_SERVICE"
            }

            return NsdDiscovery(nsdManager, wifiManager)
        }

        val CAPABILITIES: Set<MulticastDnsDiscovery.DiscoveryCapabilities> = EnumSet.of(
            MulticastDnsDiscovery.DiscoveryCapabilities.OBSERVABLE,
            MulticastDnsDiscovery.DiscoveryCapabilities.DETERMINE_MAC_ADDRESS
        )
    }
}
