/*
 * Builds the UTF-8 JSON request body that asks the network settings CGI for getNetworkInfo at API
 * version 1.9.
 */
package com.dortedex.lib.vapix3.networksettings

import org.json.JSONObject

internal object BodyBuilder {

    private const val KEY_METHOD = "method"
    private const val KEY_API_VERSION = "apiVersion"

    private const val VALUE_API_VERSION = "1.9"
    private const val VALUE_GET_NETWORK_INFO = "getNetworkInfo"

    /**
     * The body holds only apiVersion and method, with no params object.
     */
    fun buildBodyForGetNetworkInfo(): ByteArray = JSONObject()
            .put(KEY_API_VERSION, VALUE_API_VERSION)
            .put(KEY_METHOD, VALUE_GET_NETWORK_INFO)
            .toString()
            .toByteArray()
}
