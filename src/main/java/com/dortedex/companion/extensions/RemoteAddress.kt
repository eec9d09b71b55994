/*
 * Wraps an InetAddress and tags it as link-local or other by the text of its host address, so
 * callers can rank candidate addresses.
 */
package com.dortedex.companion.extensions

import java.net.InetAddress

sealed class RemoteAddress(val address: InetAddress) {

    class Other(address: InetAddress) : RemoteAddress(address) {
        override fun toString() = "Other($address)"
    }

    class LinkLocal(address: InetAddress) : RemoteAddress(address) {
        override fun toString() = "LinkLocal($address)"
    }

    companion object {
        private const val LINK_LOCAL_PREFIX = "169.254."

        fun get(address: InetAddress): RemoteAddress? {
            val hostAddress = address.hostAddress ?: return null
            return if (hostAddress.startsWith(LINK_LOCAL_PREFIX)) LinkLocal(address) else Other(address)
        }
    }
}
