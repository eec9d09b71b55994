/*
 * Chooses a discovery backend for the requested capabilities. It prefers the shared NSD one and
 * otherwise builds a new JmDNS instance.
 */
package com.dortedex.companion.discovery

import com.dortedex.companion.discovery.jmdns.JmDNSDiscovery
import com.dortedex.companion.discovery.nsd.NsdDiscovery

object MulticastDnsDiscoveryFactory {

    fun get(
            capabilities: Set<MulticastDnsDiscovery.DiscoveryCapabilities>
    ): MulticastDnsDiscovery {
        if (capabilities.isEmpty()) {
            return NsdDiscovery.get()
        }

        // NSD is chosen whenever it covers every requested capability.
        if (capabilities.all {it in NsdDiscovery.CAPABILITIES}) {
            return NsdDiscovery.get()
        }

        // A capability that JmDNS lacks as well aborts with IllegalArgumentException.
        capabilities.forEach {
            if (it !in JmDNSDiscovery.CAPABILITIES) {
                throw IllegalArgumentException(
                        "Could not find discovery with requested capabilities: $capabilities."
                )
            }
        }
        return JmDNSDiscovery()
    }
}
