/*
 * Parses NTP CGI replies from raw response text. Each parser builds a JSONObject, checks it with
 * validateNotVapixError, and wraps JSON failures in InvalidServerResponseVapixException; the get
 * parser maps data.client onto GetNtpInfoResponse, while the set parser only validates.
 */
package com.dortedex.lib.vapix3.ntp

import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.extensions.toList
import com.dortedex.lib.vapix3.extensions.validateNotVapixError

import org.json.JSONException
import org.json.JSONObject

internal object ResponseParser {

    @Throws(InvalidServerResponseVapixException::class)
    fun parseGetNtpInfoResponse(response: String): GetNtpInfoResponse {
        try {
            val jsonResponse = JSONObject(response)
            jsonResponse.validateNotVapixError()
            // enabled, serversSource, maxSupportedStaticServers, staticServers and
            // advertisedServers are required: a missing one throws JSONException and so ends in
            // the invalid-response exception.
            return jsonResponse.getJSONObject("data")
                    .getJSONObject("client")
                    .let { client ->
                        val sync = client.getBoolean("enabled")
                        val serversSource = client.getString("serversSource")
                        val maxSupportedStaticServers =
                                client.getInt("maxSupportedStaticServers")
                        val staticServers = client.getJSONArray("staticServers")
                                .toList<String>()
                        val advertisedServers = client.getJSONArray("advertisedServers")
                                .toList<String>()
                        // These three are optional: an absent key gives null, but a present key
                        // whose value cannot be read as that type still throws. For a client
                        // without timeOffset, the result holds timeOffset = null.
                        val synced = client.takeIf { it.has("synced") }?.getBoolean("synced")
                        val timeToNextSync =
                                client.takeIf { it.has("timeToNextSync") }?.getInt("timeToNextSync")
                        val timeOffset =
                                client.takeIf { it.has("timeOffset") }?.getDouble("timeOffset")

                        GetNtpInfoResponse(
                                enabled = sync,
                                serversSource = serversSource,
                                maxSupportedStaticServers = maxSupportedStaticServers,
                                staticServers = staticServers,
                                advertisedServers = advertisedServers,
                                synced = synced,
                                timeToNextSync = timeToNextSync,
                                timeOffset = timeOffset
                        )
                    }
        } catch (ex: Exception) {
            // Cast failures are wrapped along with JSON ones; anything else propagates unchanged.
            when (ex) {
                is JSONException,
                is ClassCastException -> throw InvalidServerResponseVapixException(ex)
                else -> throw ex
            }
        }
    }

    /**
     * Returns nothing, and a normal return means success. Only JSONException is wrapped here, so a
     * ClassCastException would pass through unchanged.
     */
    @Throws(InvalidServerResponseVapixException::class)
    fun parseSetNtpClientConfigurationResponse(response: String) {
        try {
            JSONObject(response).validateNotVapixError()
        } catch (jsonEx: JSONException) {
            throw InvalidServerResponseVapixException(jsonEx)
        }
    }
}
