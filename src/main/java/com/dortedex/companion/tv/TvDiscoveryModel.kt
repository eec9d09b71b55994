/*
 * Finds TVs on the local network over DNS-SD through a wrapper around NsdManager, resolves each
 * found service one at a time, and publishes unique results in an observable list. Each found
 * service of the TV type is queued as a ResolveListener. takePendingResolve starts the next one
 * only while the wrapper is not resolving, and each listener calls it again once it is done, has
 * given up or has been requeued. Failed or invalid resolves go to the back of the queue until
 * MAX_REATTEMPTS is reached. tearDown clears the list and the queue and stops discovery, and
 * startDiscovery always calls it first.
 */
package com.dortedex.companion.tv

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList

import com.dortedex.lib.log.AxisLog

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class TvDiscoveryModel(private val nsdManager: NsdManager) {

    /**
     * Built lazily, so the wrapper is created the first time discovery or teardown needs it.
     */
    private val nsdWrapper: NsdWrapper by lazy { NsdWrapper(
        nsdManager, TV_SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD) }
    private val discoveryListener: DiscoveryListener by lazy { DiscoveryListener() }
    /**
     * Services waiting to be resolved. A listener leaves the queue while its resolve runs and goes
     * back to the tail on each retry.
     */
    private val pendingResolves: BlockingQueue<ResolveListener> = LinkedBlockingQueue()
    val tvs = ObservableArrayList<TvSource>()

    inner class DiscoveryListener : NsdManager.DiscoveryListener {

        override fun onDiscoveryStarted(serviceType: String) {
            AxisLog.d("TV discovery started with type: $serviceType")
        }

        override fun onServiceFound(service: NsdServiceInfo) {
            AxisLog.d("TV discovery found service with info: $service")
            // Every found service is passed on, and attemptResolveService drops those whose type
            // is not TV_SERVICE_TYPE.
            service.apply { attemptResolveService(this) }
        }

        override fun onServiceLost(service: NsdServiceInfo) {
            AxisLog.d("TV discovery service lost with info: $service")
            // Removes every entry with this name, whatever its IP.
            service.serviceName?.let { serviceName ->
                tvs.removeAll { it.name == serviceName }
            } ?: let {
                AxisLog.e("Service name of lost service was null - will not delete anything")
            }
        }

        override fun onDiscoveryStopped(serviceType: String) {
            AxisLog.d("TV discovery stopped with type: $serviceType")
        }

        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            AxisLog.d("TV start discovery failed with info: $serviceType and error $errorCode")
        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            AxisLog.d("TV stop discovery failed with info: $serviceType and error $errorCode")
        }

    }

    private inner class ResolveListener(val service: NsdServiceInfo) : NsdManager.ResolveListener {

        private var attempts = 0

        /**
         * With MAX_REATTEMPTS at 5, resolves run at attempts 0 to 4. On the sixth call the service
         * is dropped and the next queued one is tried, so the queue keeps moving.
         */
        fun attempt() {
            if (attempts < MAX_REATTEMPTS) {
                nsdWrapper.resolveService(service, this)
            } else {
                AxisLog.e("Attempted too many times")
                takePendingResolve()
            }
        }

        private fun reattempt() {
            ++attempts

            // Requeuing at the tail lets other waiting services go before this one retries.
            pendingResolves.put(this)
            takePendingResolve()
        }

        // Accepts IPv4 literals that round-trip unchanged, and any IPv6 address.
        private fun validate(address: String): Boolean {
            return try {
                val addr = InetAddress.getByName(address)
                (addr.hostAddress == address && addr is Inet4Address) || addr is Inet6Address
            } catch (e: UnknownHostException) {
                false
            }
        }

        override fun onResolveFailed(serviceInfo: NsdServiceInfo?, errorCode: Int) {
            AxisLog.d("Error $errorCode: Resolving TV failed with info: $serviceInfo")
            reattempt()
        }

        override fun onServiceResolved(serviceInfo: NsdServiceInfo?) {
            val name = serviceInfo?.serviceName
            val host = serviceInfo?.host?.hostAddress

            // A result missing its name or host counts as a failure and uses up an attempt.
            if (name == null || host == null) {
                AxisLog.w("Resolved null name or host, reattempting resolve")
                reattempt()
                return
            }

            if (!validate(host)) {
                AxisLog.e("Received invalid host address $host")
                reattempt()
                return
            }

            AxisLog.d("TV was resolved with info: $serviceInfo")

            // Duplicates are checked by name and then by IP. A match on either drops the result
            // without a retry.
            val nameMatch = tvs.any { it.name == name }

            if (nameMatch) {
                AxisLog.w("TV already seems to be present in our list, so it was not added.")
                takePendingResolve()
                return
            }

            val ipMatch = tvs.any { it.ip == host }

            if (ipMatch) {
                AxisLog.w("TV already seems to be present in our list, so it was not added.")
                takePendingResolve()
                return
            }

            val tv = TvSource(name, host)
            AnalyticsPVM.logOnCompanionTVDiscovery()
            tvs.add(tv)
            AxisLog.d("TV was added with info: $tv")
            // Every path out of this method advances the queue, which is what keeps resolving
            // going.
            takePendingResolve()
        }
    }

    fun startDiscovery() {
        // Clears old results and the queue and stops any running discovery, so a restart begins
        // empty.
        tearDown()

        AxisLog.d("Starting TV discovery")
        nsdWrapper.startDiscovery(discoveryListener)
    }

    fun tearDown() {
        AxisLog.d("Stopping any currently running TV discovery and clearing stored TvSources.")
        tvs.clear()
        pendingResolves.clear()
        nsdWrapper.stopDiscovery()
    }


    fun addOnListChangedCallback(callback: ObservableList.OnListChangedCallback<ObservableList<TvSource>>) {
        tvs.addOnListChangedCallback(callback)
    }

    fun removeOnListChangedCallback(callback: ObservableList.OnListChangedCallback<ObservableList<TvSource>>) {
        tvs.removeOnListChangedCallback(callback)
    }

    private fun takePendingResolve() {
        // Only one resolve runs at a time. While the wrapper reports one in progress, the queue
        // waits for a later call.
        if (!pendingResolves.isEmpty() && !nsdWrapper.isResolving()) {
            AxisLog.d("Attempting to resolve")
            // Waits up to 500 ms and yields null if the queue emptied in the meantime, in which
            // case nothing starts.
            pendingResolves.poll(500, TimeUnit.MILLISECONDS)?.attempt()
        }
    }

    private fun attemptResolveService(nsdServiceInfo: NsdServiceInfo?) {
        if (nsdServiceInfo == null) {
            AxisLog.e("Attempting to resolve null service")
            return
        }

        if (nsdServiceInfo.serviceType == TV_SERVICE_TYPE) {
            pendingResolves.put(ResolveListener((nsdServiceInfo)))
            takePendingResolve()
        }
    }

    companion object {
        const val MAX_REATTEMPTS = 5
        const val TV_SERVICE_TYPE = "_axis-companion-tv._tcp."
    }

}
