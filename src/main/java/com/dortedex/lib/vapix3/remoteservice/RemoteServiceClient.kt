/*
 * Applies a Remote Service configuration to a device. setConfig sends the caller's string
 * parameters as a setConfig JSON body through the injected CgiClient and passes the reply to
 * ResponseParser. The returned Task completes with Unit when the reply has no error member. A
 * failed or cancelled post skips the parser, and an embedded error faults the Task.
 */
package com.dortedex.lib.vapix3.remoteservice

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

/**
 * Wrapper for the Set Remote Service service of a VAPIX-device.
 */
class RemoteServiceClient(private val cgiClient: CgiClient = CgiClient()) {

    private companion object {
        @Deprecated("")
        const val CGI_PATH = "axis-cgi/remoteservice.cgi"
        @Deprecated("")
        const val CONTENT_TYPE_JSON = "application/json"
    }

    /**
     * Sets the Remote Service configuration on the device.
     */
    fun setConfig(
        vapixDevice: VapixDevice,
        cancellationToken: CancellationToken,
        params: Map<String, String>
    ): Task<Unit> = cgiClient.postAsync(
        vapixDevice,
        CGI_PATH,
        null,
        BodyBuilder.buildBodyForSetConfig(params),
        CONTENT_TYPE_JSON,
        cancellationToken
    ).onSuccess(
        { task ->
            ResponseParser.parseSetConfigResponse(task.result)
        },
        cancellationToken
    )
}
