/*
 * Fetches a device's basic properties by POSTing a JSON getAllProperties body to the basic device
 * info CGI through CgiClient, then parsing the reply text into a string map.
 */
package com.dortedex.lib.vapix3.basicdeviceinfo

import bolts.CancellationToken
import bolts.Task

import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

class BasicDeviceInfoClient(private val cgiClient: CgiClient = CgiClient()) {
    private companion object {
        const val BDI_CGI_PATH = "axis-cgi/basicdeviceinfo.cgi"
        const val CONTENT_TYPE_JSON = "application/json"
    }

    /**
     * Get all properties of the device.
     */
    fun getAllPropertiesAsync(vapixDevice: VapixDevice, cancellationToken: CancellationToken): Task<Map<String, String>> {
        val json = BodyBuilder.buildBodyForGetAllProperties()
        // onSuccess runs the parser only after the POST succeeds, so a faulted or cancelled
        // request passes through unchanged.
        return cgiClient.postAsync(vapixDevice, BDI_CGI_PATH, null, json, CONTENT_TYPE_JSON, cancellationToken)
                .onSuccess({
                    ResponseParser.parseGetAllPropertiesResponse(it.result)
                }, cancellationToken)
    }
}
