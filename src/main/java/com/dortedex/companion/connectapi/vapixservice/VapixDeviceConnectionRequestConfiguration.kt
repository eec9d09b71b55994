/*
 * Adds auth, correlation id and User-Agent headers to a VAPIX HTTP connection only when the target
 * is a CompanionVapixDevice; connections to any other device are left untouched.
 */
package com.dortedex.companion.connectapi.vapixservice

import bolts.CancellationToken

import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.utilities.UUIDGenerator
import com.dortedex.companion.utilities.UserAgentHeaderFactory
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.configuration.VapixConnectionConfiguration

import java.net.HttpURLConnection

/**
 * To only be used when making VAPIX requests to a [CompanionVapixDevice].
 * Sets the auth, correlation id and user agent headers on the connection.
 */
class VapixDeviceConnectionRequestConfiguration(
    private val userAgentHeaderFactory: UserAgentHeaderFactory = UserAgentHeaderFactory()
) : VapixConnectionConfiguration {
    override fun customConfiguration(
        connection: HttpURLConnection,
        vapixDevice: VapixDevice,
        cancellation: CancellationToken
    ) {
        // Any other device kind returns here after a debug log, so none of the three headers below
        // are set.
        if (vapixDevice !is CompanionVapixDevice) {
            AxisLog.d("vapixDevice is not a CompanionVapixDevice. Skipping connection config.")
            return
        }

        // The password is read from the P2PManager singleton at call time, so each request carries
        // whatever that instance holds at that moment.
        connection.setRequestProperty("x-auth", P2PManager.getInstance().password)
        // A new UUID is generated on every call, so no two configured requests share a correlation
        // id.
        connection.setRequestProperty("x-axis-correlation-id", UUIDGenerator().generate())
        connection.setRequestProperty("User-Agent", userAgentHeaderFactory.create().toString())
    }
}
