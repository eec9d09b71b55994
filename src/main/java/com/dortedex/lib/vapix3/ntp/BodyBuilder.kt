/*
 * Builds the UTF-8 JSON request bodies for the NTP CGI at API version 1.1: one reads NTP info and
 * one sets the client configuration.
 */
package com.dortedex.lib.vapix3.ntp

import org.json.JSONArray
import org.json.JSONObject

internal object BodyBuilder {

    private const val KEY_METHOD = "method"
    private const val KEY_API_VERSION = "apiVersion"

    private const val VALUE_API_VERSION = "1.1"
    private const val VALUE_GET_NTP_INFO = "getNTPInfo"
    private const val VALUE_SET_NTP_CONFIG = "setNTPClientConfiguration"

    fun buildBodyForGetNtpInfo(): ByteArray = JSONObject()
            .put(KEY_API_VERSION, VALUE_API_VERSION)
            .put(KEY_METHOD, VALUE_GET_NTP_INFO)
            .toString()
            .toByteArray()

    /**
     * Copies enabled, the source string of serversSource and each static server, in list order,
     * into a params object; an empty server list is sent as an empty array.
     */
    fun buildBodyForSetNtpClientConfiguration(
            configParams: SetNtpConfigParameters = SetNtpConfigParameters()
    ): ByteArray = JSONObject().also {
        it.put(KEY_API_VERSION, VALUE_API_VERSION)
        it.put(KEY_METHOD, VALUE_SET_NTP_CONFIG)
        it.put("params", JSONObject().also { params ->
            params.put("enabled", configParams.enabled)
            params.put("serversSource", configParams.serversSource.source)
            params.put("staticServers", JSONArray().also { staticServersArray ->
                configParams.staticServers.forEach {
                    staticServersArray.put(it)
                }
            })
        })
    }.toString().toByteArray()
}
