/*
 * Builds the HTTP headers for a live stream request, combining the provider id, the P2P password,
 * a correlation id and a User-Agent.
 */
package com.dortedex.companion.video.live

import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.utilities.UUIDGenerator
import com.dortedex.companion.utilities.UserAgentHeaderFactory

class StreamRequestHeaderFactory(
    private val p2pManager: P2PManager = P2PManager.getInstance(),
    private val userAgentHeaderFactory: UserAgentHeaderFactory = UserAgentHeaderFactory()
) {

    /**
     * Returns a new map on each call, with a fresh correlation id each time, so no two calls share
     * an id.
     */
    fun create(providerId: String): MutableMap<String, String> {
        val requestHeaders = hashMapOf("X-Device-Id" to providerId)
        // The password is read at call time, not cached.
        requestHeaders["x-auth"] = p2pManager.password
        requestHeaders["x-axis-correlation-id"] = UUIDGenerator().generate()
        requestHeaders["User-Agent"] = userAgentHeaderFactory.create().toString()
        return requestHeaders
    }
}
