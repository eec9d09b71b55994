/*
 * Sends port.cgi GETs whose action parameter is the port number, a colon, then the pulse scheme.
 * The returned task has no result value.
 */
package com.dortedex.lib.vapix3.io

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

/**
 * Drives the device's I/O ports through port.cgi; ports are counted from 1.
 */
class IOClient @JvmOverloads constructor(private val cgiClient: CgiClient = CgiClient()) {

    /**
     * Example: port 1 with a 7 s pulse scheme sends action=1:/7000\ (URL-encoded).
     */
    fun portAction(port: Int, scheme: VapixIOPortActionPulseScheme, device: VapixDevice, ct: CancellationToken): Task<Void> =
        cgiClient.getDataAsync(device, PORT_CGI, mapOf(ACTION to "$port:$scheme"), ct).makeVoid()

    private companion object {
        const val PORT_CGI = "axis-cgi/io/port.cgi"
        const val ACTION = "action"
    }
}
