/*
 * Builds the JSON request body for the audio mixer CGI, an object naming API version 1.0 and the
 * getPluginsSettings method, encoded as UTF-8 bytes.
 */
package com.dortedex.lib.vapix3.audiomixer

import org.json.JSONObject

object BodyBuilder {

    private const val API_VERSION_KEY = "apiVersion"
    private const val API_VERSION_VALUE = "1.0"

    private const val METHOD_KEY = "method"
    private const val GET_PLUGIN_SETTINGS = "getPluginsSettings"

    fun buildBodyForGetDevicesPlugins(): ByteArray {
        return JSONObject(mapOf(
                API_VERSION_KEY to API_VERSION_VALUE,
                METHOD_KEY to GET_PLUGIN_SETTINGS)).toString().toByteArray()
    }
}
