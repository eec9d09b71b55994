/*
 * Read-only view of one discovered service: name, type, optional MAC, address, port and attribute
 * bytes.
 */
package com.dortedex.companion.discovery

import java.net.InetAddress

interface MulticastDnsServiceInfo {
    val name: String?
    val type: String?
    val macAddress: String?
    val address: InetAddress?
    val port: Int
    val attributes: Map<String, ByteArray>?
}
