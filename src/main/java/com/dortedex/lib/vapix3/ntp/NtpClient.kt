package com.dortedex.lib.vapix3.ntp

import bolts.CancellationToken
import bolts.Task

import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

/**
 * Client class for the get and set method in the VAPIX NTP API.
 */
class NtpClient internal constructor(
        private val cgiClient: CgiClient = CgiClient()
) {
    private companion object {
        private const val NTP_CGI_PATH = "axis-cgi/ntp.cgi"
        private const val CONTENT_TYPE_JSON = "application/json"
    }

    /**
     * @param vapixDevice device instance connecting to
     * @param ct [CancellationToken] to cancel this operation
     * @return [Task] with [GetNtpInfoResponse] result object with the current state.
     */
    fun getNtpInfoAsync(
            vapixDevice: VapixDevice,
            ct: CancellationToken
    ): Task<GetNtpInfoResponse> = cgiClient.postAsync(
            vapixDevice,
            NTP_CGI_PATH,
            body = BodyBuilder.buildBodyForGetNtpInfo(),
            contentType = CONTENT_TYPE_JSON,
            ct = ct
    ).onSuccess({ ResponseParser.parseGetNtpInfoResponse(it.result) }, ct)

    /**
     * @param vapixDevice device instance connecting to.
     * @param configParameters which [SetNtpConfigParameters] to set.
     * @param ct [CancellationToken] to cancel this operation.
     *
     * @return [Task] with an empty result. If succeeded the configuration has been set successfully.
     */
    fun setNtpClientConfigurationAsync(
            vapixDevice: VapixDevice,
            configParameters: SetNtpConfigParameters = SetNtpConfigParameters(),
            ct: CancellationToken
    ): Task<Void> = cgiClient.postAsync(
            vapixDevice,
            NTP_CGI_PATH,
            body = BodyBuilder.buildBodyForSetNtpClientConfiguration(
                    configParams = configParameters
            ),
            contentType = CONTENT_TYPE_JSON,
            ct = ct
    ).onSuccess({
        // Called only for its exceptions: a device error or unparsable text faults the task.
        ResponseParser.parseSetNtpClientConfigurationResponse(it.result)
        // Returning null completes the Task<Void> successfully once the response has validated.
        null
    }, ct)
}
