/*
 * Adapts an Android NsdServiceInfo to the MulticastDnsServiceInfo interface, reading every
 * property from the wrapped object on each access, so later changes to that object show through.
 */
package com.dortedex.companion.discovery.nsd

import android.net.nsd.NsdServiceInfo

import com.dortedex.companion.discovery.MulticastDnsServiceInfo

import java.net.InetAddress
import java.util.Locale

import kotlin.text.Charsets

/**
 * A wrapper class for [NsdServiceInfo] implementing [MulticastDnsServiceInfo].
 */
class NsdMulticastDnsServiceInfo(private val nsdServiceInfo: NsdServiceInfo)
    : MulticastDnsServiceInfo {
    override val name: String? get() = nsdServiceInfo.serviceName

    /**
     * Decodes the "macaddress" TXT attribute as UTF-8 and upper-cases it with Locale.US so the
     * result does not depend on device locale, e.g. "ac:cc:8e:01:02:03" becomes
     * "AC:CC:8E:01:02:03"; null when the key is missing.
     */
    override val macAddress: String? get() = nsdServiceInfo
        .attributes[MAC_ADDRESS_KEY]?.toString(Charsets.UTF_8)?.uppercase(Locale.US)

    override val address: InetAddress? get() = nsdServiceInfo.host

    override val port: Int get() = nsdServiceInfo.port

    override val type: String? get() = nsdServiceInfo.serviceType

    override val attributes: Map<String, ByteArray>? get() = nsdServiceInfo.attributes

    override fun toString(): String = "NsdMulticastDnsServiceInfo{nsdServiceInfo=$nsdServiceInfo}"

    companion object {
        private const val MAC_ADDRESS_KEY = "macaddress"
    }
}
