package com.dortedex.lib.vapix3.networksettings

import bolts.CancellationToken
import bolts.Task

import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

import org.json.JSONObject

/**
 * Client class for the Get Network Info method in the VAPIX Network Settings API.
 */
internal class NetworkSettingsClient(
        private val cgiClient: CgiClient = CgiClient()
) {

    private companion object {
        private const val CGI_PATH = "axis-cgi/network_settings.cgi"
        private const val CONTENT_TYPE_JSON = "application/json"
    }

    /**
     * Gets the list of MAC addresses for all devices connected to the
     * switch port on the connected network port.
     */
    fun getConnectedSerialsAsync(
            vapixDevice: VapixDevice,
            ct: CancellationToken
    ): Task<List<String>> = getNetworkInfoAsync(vapixDevice, ct)
            .onSuccess({ ResponseParser.getConnectedSerials(it.result) }, ct)

    /**
     * Turns the response text into a JSONObject. A body that is not a JSON object faults the task
     * with JSONException here, before ResponseParser's catch can wrap it.
     */
    private fun getNetworkInfoAsync(
            device: VapixDevice,
            ct: CancellationToken
    ): Task<JSONObject> = cgiClient.postAsync(
            device,
            CGI_PATH,
            body = BodyBuilder.buildBodyForGetNetworkInfo(),
            contentType = CONTENT_TYPE_JSON,
            ct = ct
    ).onSuccess({ JSONObject(it.result) }, ct)
}
