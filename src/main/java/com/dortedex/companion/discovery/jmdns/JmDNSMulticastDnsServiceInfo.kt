/*
 * Wraps a JmDNS ServiceInfo as a MulticastDnsServiceInfo. Each property reads the wrapped object
 * at the time it is accessed instead of copying values when the wrapper is built. The MAC address
 * comes from BonjourDiscovery, and the address comes from the remoteAddress extension.
 */
package com.dortedex.companion.discovery.jmdns

import com.dortedex.companion.discovery.MulticastDnsServiceInfo
import com.dortedex.companion.extensions.remoteAddress
import java.net.InetAddress
import javax.jmdns.ServiceInfo

class JmDNSMulticastDnsServiceInfo(private val serviceInfo: ServiceInfo) :
    MulticastDnsServiceInfo {

    override val name: String
        get() = serviceInfo.name

    override val macAddress: String
        get() = BonjourDiscovery.getMacAddress(serviceInfo)

    override val address: InetAddress?
        get() = serviceInfo.remoteAddress

    override val port: Int
        get() = serviceInfo.port

    override val type: String
        get() = serviceInfo.type

    override val attributes: Map<String, ByteArray>
        get() = HashMap<String, ByteArray>().apply {
            val properties = serviceInfo.propertyNames
            while (properties.hasMoreElements()) {
                val key = properties.nextElement()
                put(key, serviceInfo.getPropertyBytes(key))
            }
        }

    override fun toString(): String {
        return "JmDNSMulticastDnsServiceInfo{" +
                "serviceInfo=" + serviceInfo +
                '}'
    }
}
