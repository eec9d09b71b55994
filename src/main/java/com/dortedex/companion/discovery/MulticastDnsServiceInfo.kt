package com.dortedex.companion.discovery

import java.net.InetAddress

/**
 * The service that observers receive in onServiceResolved and onServiceLost.
 */
interface MulticastDnsServiceInfo {
    fun getName(): String
    fun getType(): String
    fun getMacAddress(): String
    fun getAddress(): InetAddress
    fun getPort(): Int
    fun getAttributes(): Map<String, ByteArray>
}
