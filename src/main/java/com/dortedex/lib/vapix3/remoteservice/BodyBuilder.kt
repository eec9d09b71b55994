/*
 * Builds the JSON request body for the setConfig method and nests the caller's parameters under
 * params.
 */
package com.dortedex.lib.vapix3.remoteservice

import org.json.JSONObject

internal object BodyBuilder {

    private const val API_VERSION_KEY = "apiVersion"
    private const val METHOD_KEY = "method"
    private const val PARAMS_KEY = "params"
    private const val API_VERSION_VALUE = "1.0"
    private const val METHOD = "setConfig"

    fun buildBodyForSetConfig(params: Map<String, String>): ByteArray {
        val body = mapOf(
            API_VERSION_KEY to API_VERSION_VALUE,
            METHOD_KEY to METHOD,
            PARAMS_KEY to params
        )
        // The nested map becomes a JSON object, so {"a":"b"} yields params {"a":"b"}. An empty map
        // gives an empty params object.
        return JSONObject(body).toString().toByteArray()
    }
}
