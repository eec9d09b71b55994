/*
 * Fetches a device's OAK: getOak posts the fixed getOAK JSON body through the injected CgiClient,
 * then ResponseParser turns the reply text into the OAK string. The parser runs through onSuccess,
 * so it is skipped when the post faults or is cancelled, and any exception the parser throws
 * faults the returned Task.
 */
package com.dortedex.lib.vapix3.oak

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

/**
 * Wrapper for Oak service of a VAPIX-device.
 */
class OakClient(private val cgiClient: CgiClient = CgiClient()) {

    private companion object {
        @Deprecated("")
        const val CGI_PATH = "axis-cgi/oak.cgi"
        @Deprecated("")
        const val CONTENT_TYPE_JSON = "application/json"
    }

    /**
     * Get the OAK from a VAPIX-device.
     */
    fun getOak(vapixDevice: VapixDevice, cancellationToken: CancellationToken): Task<String> =
        cgiClient.postAsync(
            vapixDevice,
            CGI_PATH,
            null,
            BodyBuilder.buildBodyForGetOAK(),
            CONTENT_TYPE_JSON,
            cancellationToken
        ).onSuccess({ task -> ResponseParser.parseOakResponse(task.result) }, cancellationToken)
}
