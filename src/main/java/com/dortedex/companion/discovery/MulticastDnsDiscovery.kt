/*
 * Contract for mDNS discovery backends. Callers register Observers and start discovery for a set
 * of service types. Resolved and lost services then arrive through the callbacks until stop and
 * cleanUp.
 */
package com.dortedex.companion.discovery

interface MulticastDnsDiscovery {

    interface Observer {
        fun onDiscoveryStarted(observable: MulticastDnsDiscovery)
        fun onServiceResolved(info: MulticastDnsServiceInfo)
        fun onServiceLost(info: MulticastDnsServiceInfo)
        fun onDiscoveryStopped(observable: MulticastDnsDiscovery)
    }

    fun start(
            serviceTypes: Set<DiscoveryServiceType>,
            timeoutMillis: Long = 0L
    )

    fun stop()

    fun cleanUp()

    fun isDiscoveryOngoing(): Boolean

    fun addObserver(observer: Observer)

    fun removeObserver(observer: Observer)

    /**
     * MulticastDnsDiscoveryFactory matches these against each backend's CAPABILITIES set to choose
     * an implementation.
     */
    enum class DiscoveryCapabilities {
        @Suppress("unused")
        DETERMINE_MAC_ADDRESS,

        @Suppress("unused")
        OBSERVABLE,

        @Suppress("unused")
        FIND_ALL_IP_ADDRESSES
    }
}
