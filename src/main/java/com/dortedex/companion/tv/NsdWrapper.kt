/*
 * Guards NsdManager so that at most one service discovery and one service resolve are in flight at
 * a time. Calls go through startDiscovery, then resolveService for services it reports, then
 * stopDiscovery. startDiscovery and resolveService return false while their slot is taken. The
 * caller's listeners are wrapped so that terminal callbacks clear the matching slot under its own
 * lock before the event is forwarded unchanged. Discovery and resolve use separate locks, and no
 * method holds both at once.
 */
package com.dortedex.companion.tv

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.dortedex.lib.log.AxisLog

class NsdWrapper(
    private val nsdManager: NsdManager,
    private val serviceType: String,
    private val protocolType: Int
) {
    private val resolveLock = Object()
    /**
     * Non-null from a successful resolveService call until onServiceResolved or onResolveFailed
     * arrives.
     */
    private var currentResolve: ResolveListener? = null
    private val discoveryLock = Object()
    /**
     * Set when a discovery is requested and cleared only by onDiscoveryStopped or
     * onStartDiscoveryFailed, never by stopDiscovery itself.
     */
    private var currentDiscovery: DiscoveryListener? = null

    fun isResolving(): Boolean {
        synchronized(resolveLock) {
            return currentResolve != null
        }
    }

    fun startDiscovery(discoveryListener: NsdManager.DiscoveryListener): Boolean {
        synchronized(discoveryLock) {
            if (currentDiscovery != null) {
                AxisLog.e("Already busy discovering")
                return false
            }
            val discovery = DiscoveryListener(discoveryListener)
            currentDiscovery = discovery
            try {
                AxisLog.d("Starting discovery of serviceType $serviceType")
                nsdManager.discoverServices(serviceType, protocolType, discovery)
            } catch (e: Exception) {
                AxisLog.e("Failed to discovery with serviceType $serviceType got exception: $e")
            }
        }
        return true
    }

    /**
     * Only asks NsdManager to stop. The slot stays taken until onDiscoveryStopped arrives, so a
     * startDiscovery call in between returns false.
     */
    fun stopDiscovery() {
        synchronized(discoveryLock) {
            val discovery = currentDiscovery
            if (discovery != null) {
                AxisLog.d("Stopping discovery of serviceType $serviceType")
                try {
                    nsdManager.stopServiceDiscovery(discovery)
                } catch (e: IllegalArgumentException) {
                    AxisLog.e("Error stopping discovery: $e", e)
                }
            } else {
                AxisLog.w("There is no NSD discovery to stop...")
            }
        }
    }

    /**
     * Requires an active discovery. The discovery lock is released before the resolve lock is
     * taken. A second resolve while one is pending is rejected rather than queued, and the service
     * passed is not kept.
     */
    fun resolveService(service: NsdServiceInfo, resolveListener: NsdManager.ResolveListener): Boolean {
        // Check if currently discovering...
        synchronized(discoveryLock) {
            if (currentDiscovery == null) {
                AxisLog.e("Cannot resolve services if we are not discovering")
                return false
            }
        }
        synchronized(resolveLock) {
            if (currentResolve != null) {
                AxisLog.e("Already resolving! Will ignore $service")
                return false
            }
            AxisLog.d("Starting resolve for $service")
            val listener = ResolveListener(resolveListener)
            currentResolve = listener
            nsdManager.resolveService(service, listener)
        }
        return true
    }

    private inner class DiscoveryListener(private val origin: NsdManager.DiscoveryListener) :
        NsdManager.DiscoveryListener {

        override fun onServiceFound(serviceInfo: NsdServiceInfo) {
            AxisLog.d("Discovered service: $serviceInfo")

            // Pass event
            origin.onServiceFound(serviceInfo)
        }

        /**
         * The slot is left set here, so the wrapper still counts the discovery as running.
         */
        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            AxisLog.e("Error $errorCode: failed stopping discovery for servicetype $serviceType")

            // Pass event
            origin.onStopDiscoveryFailed(serviceType, errorCode)
        }

        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            AxisLog.e("Error $errorCode: failed starting discovery for servicetype $serviceType")
            // Clearing the slot lets a later startDiscovery succeed. The lock is released before
            // forwarding, so the caller's callback can call back into this class.
            synchronized(discoveryLock) {
                currentDiscovery = null
            }
            // Pass event
            origin.onStartDiscoveryFailed(serviceType, errorCode)
        }

        override fun onDiscoveryStarted(serviceType: String) {
            AxisLog.d("Discovery started for $serviceType")
            // Pass event
            origin.onDiscoveryStarted(serviceType)
        }

        override fun onDiscoveryStopped(serviceType: String) {
            AxisLog.d("Discovery has been stopped for $serviceType")
            synchronized(discoveryLock) {
                currentDiscovery = null
            }
            // Pass event
            origin.onDiscoveryStopped(serviceType)
        }

        override fun onServiceLost(serviceInfo: NsdServiceInfo) {
            AxisLog.w("The following service was lost: $serviceInfo")
            // Pass event
            origin.onServiceLost(serviceInfo)
        }
    }

    private inner class ResolveListener(private val origin: NsdManager.ResolveListener) :
        NsdManager.ResolveListener {

        override fun onResolveFailed(nsdServiceInfo: NsdServiceInfo, errorCode: Int) {
            synchronized(resolveLock) {
                currentResolve = null
            }
            // Pass event
            origin.onResolveFailed(nsdServiceInfo, errorCode)
        }

        override fun onServiceResolved(nsdServiceInfo: NsdServiceInfo) {
            // Cleared before forwarding, so the caller can start the next resolveService from
            // inside this callback.
            synchronized(resolveLock) {
                currentResolve = null
            }
            // Pass event
            origin.onServiceResolved(nsdServiceInfo)
        }
    }
}
