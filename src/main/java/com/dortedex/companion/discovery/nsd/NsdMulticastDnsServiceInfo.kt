package com.dortedex.companion.discovery.nsd

import android.net.nsd.NsdServiceInfo

import com.dortedex.companion.discovery.MulticastDnsServiceInfo

import java.util.Locale

import kotlin.text.Charsets

/**
 * A wrapper class for [NsdServiceInfo] implementing [MulticastDnsServiceInfo].
 */
class NsdMulticastDnsServiceInfo(private val nsdServiceInfo: NsdServiceInfo)
    : MulticastDnsServiceInfo {
    override fun getName() = nsdServiceInfo.serviceName

    /**
     * The TXT value arrives as raw bytes; it is decoded as UTF-8 and uppercased with Locale.US, so
     * "a1b2c3" gives "A1B2C3" in any locale. Null when the record has no such key.
     */
    override fun getMacAddress(): String? = nsdServiceInfo
        .attributes[MAC_ADDRESS_KEY]?.toString(Charsets.UTF_8)?.uppercase(Locale.US)

    override fun getAddress() = nsdServiceInfo.host

    override fun getPort(): Int = nsdServiceInfo.port

    override fun getType() = nsdServiceInfo.serviceType

    override fun getAttributes() = nsdServiceInfo.attributes

    override fun toString(): String = "NsdMulticastDnsServiceInfo{nsdServiceInfo=$nsdServiceInfo}"

    companion object {
        private const val MAC_ADDRESS_KEY = "macaddress"
    }
}
