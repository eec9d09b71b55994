/*
 * Gathers devices found by two multicast DNS discoveries, one able to find all IP addresses and
 * one with NVR among its service types, into LiveData. Both discoveries share one observer, which
 * counts running discoveries for the ongoingDiscovery flag and keeps one device per MAC address in
 * a map. The given lifecycle calls cleanUp on destroy, while start, stop and refresh drive both
 * discoveries together.
 */
package com.dortedex.companion.installation.discovery

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.discovery.DiscoveryServiceType
import com.dortedex.companion.discovery.MulticastDnsDiscovery
import com.dortedex.companion.discovery.MulticastDnsDiscoveryFactory
import com.dortedex.companion.discovery.MulticastDnsServiceInfo

class DeviceDiscoverer(
    lifeCycle: Lifecycle,
    private var devicesInSite: List<CompanionDevice>? = null,
    private val allIpsDiscovery: MulticastDnsDiscovery = MulticastDnsDiscoveryFactory.get(
        setOf(
            MulticastDnsDiscovery.DiscoveryCapabilities.DETERMINE_MAC_ADDRESS,
            MulticastDnsDiscovery.DiscoveryCapabilities.OBSERVABLE,
            MulticastDnsDiscovery.DiscoveryCapabilities.FIND_ALL_IP_ADDRESSES
        )
    ),
    private val nvrDiscovery: MulticastDnsDiscovery = MulticastDnsDiscoveryFactory.get(
        setOf(
            MulticastDnsDiscovery.DiscoveryCapabilities.DETERMINE_MAC_ADDRESS,
            MulticastDnsDiscovery.DiscoveryCapabilities.OBSERVABLE
        )
    )
) : LifecycleObserver {
    /**
     * Guards ongoingDiscoveries, while the map's own monitor guards discoveredDevicesMap and its
     * published list.
     */
    private val ongoingDiscoveriesLock = Object()
    private val discoveredDevicesMap = hashMapOf<String, DiscoveredDevice>()
    private val _discoveredDevices = MutableLiveData<List<DiscoveredDevice>>(emptyList())
    val discoveredDevices: LiveData<List<DiscoveredDevice>> = _discoveredDevices

    private val _ongoingDiscovery = MutableLiveData(false)
    val ongoingDiscovery: LiveData<Boolean> = _ongoingDiscovery

    /**
     * Counts running discoveries, so with both started it reaches 2, one stop leaves 1 (still
     * true) and the second stop gives 0 (false).
     */
    private var ongoingDiscoveries = 0

    private val discoveryObserver = object : MulticastDnsDiscovery.Observer {
        override fun onDiscoveryStarted(observable: MulticastDnsDiscovery) {
            synchronized(ongoingDiscoveriesLock) {
                // postValue lets callbacks from any thread set the flag, which is delivered on the
                // main thread later.
                _ongoingDiscovery.postValue((++ongoingDiscoveries > 0))
            }
        }

        override fun onDiscoveryStopped(observable: MulticastDnsDiscovery) {
            synchronized(ongoingDiscoveriesLock) {
                _ongoingDiscovery.postValue((--ongoingDiscoveries > 0))
            }
        }

        override fun onServiceResolved(info: MulticastDnsServiceInfo) {
            val discoveredDevice = DiscoveredDevice.from(info) ?: return
            // Devices whose MAC address equals the serial number of a device in the site are never
            // listed.
            if (devicesInSite?.any { device -> device.serialNumber == discoveredDevice.macAddress } == true) {
                return
            }

            synchronized(discoveredDevicesMap) {
                // Adds when no entry exists, or replaces a link-local address with a routable one
                // for the same MAC, and otherwise keeps the first entry.
                if (discoveredDevicesMap[discoveredDevice.macAddress]
                        ?.run { address.isLinkLocalAddress() && !discoveredDevice.address.isLinkLocalAddress() } != false) {
                    addAndValidateDevice(discoveredDevice)
                }
            }
        }

        override fun onServiceLost(info: MulticastDnsServiceInfo) {
            val macAddress = info.macAddress ?: return
            synchronized(discoveredDevicesMap) {
                // The list is republished under the same lock so it matches the map after removal.
                discoveredDevicesMap.remove(macAddress)
                _discoveredDevices.postValue(discoveredDevicesMap.values.toList())
            }
        }

        private fun addAndValidateDevice(newDevice: DiscoveredDevice) {
            discoveredDevicesMap[newDevice.macAddress] = newDevice
            _discoveredDevices.postValue(discoveredDevicesMap.values.toList())
        }
    }

    init {
        // Registers for lifecycle events so cleanUp runs on ON_DESTROY.
        lifeCycle.addObserver(this)
        allIpsDiscovery.addObserver(discoveryObserver)
        nvrDiscovery.addObserver(discoveryObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanUp() {
        allIpsDiscovery.cleanUp()
        nvrDiscovery.cleanUp()
        synchronized(discoveredDevicesMap) {
            discoveredDevicesMap.clear()
            _discoveredDevices.postValue(emptyList())
        }
        _ongoingDiscovery.postValue(false)
    }

    fun refresh() {
        // Stopping before clearing keeps results from the previous run out of the new list.
        stop()
        synchronized(discoveredDevicesMap) {
            discoveredDevicesMap.clear()
            _discoveredDevices.postValue(emptyList())
        }
        start()
    }

    fun start() {
        allIpsDiscovery.start(
            setOf(DiscoveryServiceType.VIDEO, DiscoveryServiceType.AUDIO),
            DISCOVERY_TIMEOUT
        )
        nvrDiscovery.start(
            setOf(DiscoveryServiceType.NVR, DiscoveryServiceType.VIDEO, DiscoveryServiceType.AUDIO),
            DISCOVERY_TIMEOUT
        )
    }

    fun stop() {
        allIpsDiscovery.stop()
        nvrDiscovery.stop()
    }

    companion object {
        /**
         * Passed as the timeout to both discoveries' start calls.
         */
        private const val DISCOVERY_TIMEOUT = 10_000L
    }
}
