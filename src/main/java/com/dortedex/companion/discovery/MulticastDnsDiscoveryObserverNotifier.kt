/*
 * Keeps a thread-safe set of discovery observers and sends each discovery event to all of them.
 * Add and remove calls go straight to a synchronized set, while each notify method holds that
 * set's lock for its whole iteration.
 */
package com.dortedex.companion.discovery

import java.util.Collections
import java.util.HashSet

class MulticastDnsDiscoveryObserverNotifier {

    /**
     * Because it is a set, adding the same observer twice keeps one entry, so that observer is
     * notified once per event.
     */
    private val observers: MutableSet<MulticastDnsDiscovery.Observer> = Collections.synchronizedSet(
            HashSet<MulticastDnsDiscovery.Observer>()
    )

    fun addObserver(observer: MulticastDnsDiscovery.Observer) {
        observers.add(observer)
    }

    fun removeObserver(observer: MulticastDnsDiscovery.Observer) {
        observers.remove(observer)
    }

    fun removeObservers() {
        observers.clear()
    }

    fun notifyDiscoveryStarted(discovery: MulticastDnsDiscovery) {
        // Iterating a synchronizedSet needs manual locking on the set itself. Callbacks run under
        // this lock, so a slow observer delays other threads' add and remove calls.
        synchronized(observers) {
            observers.forEach {
                it.onDiscoveryStarted(discovery)
            }
        }
    }

    fun notifyDiscoveryStopped(discovery: MulticastDnsDiscovery) {
        synchronized(observers) {
            observers.forEach {
                it.onDiscoveryStopped(discovery)
            }
        }
    }

    fun notifyServiceResolved(service: MulticastDnsServiceInfo) {
        synchronized(observers) {
            observers.forEach {
                it.onServiceResolved(service)
            }
        }
    }

    fun notifyServiceLost(service: MulticastDnsServiceInfo) {
        synchronized(observers) {
            observers.forEach {
                it.onServiceLost(service)
            }
        }
    }

}
