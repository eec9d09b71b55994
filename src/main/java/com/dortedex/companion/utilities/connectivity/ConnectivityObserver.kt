/*
 * Base for watching one kind of network. It turns a NetworkFoundation's transports and
 * capabilities into a NetworkRequest, registers a ConnectivityManager callback on enable(), and
 * forwards that callback's available and lost events to the subclass's abstract hooks. enable()
 * also checks the active network at once, so subclasses get a state before any callback fires.
 * disable() unregisters the same callback object, which is why that object is kept in a field.
 */
package com.dortedex.companion.utilities.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.dortedex.companion.CompanionApplication
import com.dortedex.lib.log.AxisLog

abstract class ConnectivityObserver(private val networkFoundation: NetworkFoundation) {

    /**
     * Built once, on the first enable(); the builder treats several transports as alternatives and
     * all capabilities as requirements.
     */
    private val networkRequest: NetworkRequest by lazy {
        val builder = NetworkRequest.Builder()
        for (transport in networkFoundation.transportTypes) {
            builder.addTransportType(transport.transportCapability)
        }
        for (capability in networkFoundation.capabilities) {
            builder.addCapability(capability.capability)
        }
        builder.build()
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            this@ConnectivityObserver.onAvailable()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            this@ConnectivityObserver.onLost()
        }
    }

    abstract fun onAvailable()

    abstract fun onLost()

    protected fun enable() {
        val manager = CompanionApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (manager == null) {
            AxisLog.e("Was not able to get connectivity manager service, will not observe $networkFoundation.")
            return
        }
        manager.registerNetworkCallback(networkRequest, networkCallback)
        // With no active network or no capabilities, the immediate check is skipped and the state
        // stays as it was until a callback arrives.
        val activeNetwork = manager.activeNetwork
            ?: return

        val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
            ?: return

        // Mirrors the request: an empty list matches anything, and otherwise any one transport is
        // enough, e.g. a foundation listing only cellular matches an active cellular network.
        val hasTransport = networkFoundation.transportTypes.run {
            isEmpty() || any { networkCapabilities.hasTransport(it.transportCapability) }
        }
        // Every listed capability must be present, as the request also requires.
        val hasCapabilities = networkFoundation.capabilities.run {
            isEmpty() || all { networkCapabilities.hasCapability(it.capability) }
        }
        if (hasTransport && hasCapabilities) {
            onAvailable()
        } else {
            onLost()
        }
    }

    protected fun disable() {
        val manager = CompanionApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (manager != null) {
            manager.unregisterNetworkCallback(networkCallback)
        } else {
            AxisLog.e("Was not able to get connectivity manager service, will not unregister callback")
        }
    }
}
