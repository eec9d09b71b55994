/*
 * Picks the address to use for a discovered jmDNS service, preferring any non-link-local address
 * over link-local ones, and logs the choice.
 */
package com.dortedex.companion.extensions

import com.dortedex.lib.log.AxisLog

import java.net.InetAddress

import javax.jmdns.ServiceInfo

val ServiceInfo.remoteAddress: InetAddress?
    get() = inetAddresses.mapNotNull {
        RemoteAddress.get(it)
    }.let { remoteAddresses ->
        if (remoteAddresses.isEmpty())
            // This is a non-local return from the getter itself, so nothing is logged when no
            // address could be classified.
            return null

        // Prefer anything not link local. Otherwise use first found.
        remoteAddresses.firstOrNull { it !is RemoteAddress.LinkLocal } ?: remoteAddresses.first()
    }.also { remoteAddress ->
        AxisLog.d("Found remote address to be used: $remoteAddress")
    }.address
