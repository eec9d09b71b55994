/*
 * Builds the fixed JSON request body for the getOAK method and encodes it as UTF-8 bytes.
 */
package com.dortedex.lib.vapix3.oak

import org.json.JSONObject

internal object BodyBuilder {

    private const val METHOD_KEY = "method"
    private const val API_VERSION_KEY = "apiVersion"
    private const val METHOD_GET_OAK = "getOAK"
    private const val API_VERSION_VALUE = "1.0"

    /**
     * Yields {"apiVersion":"1.0","method":"getOAK"}; it takes no input, so every call returns
     * equal bytes.
     */
    fun buildBodyForGetOAK(): ByteArray {
        return JSONObject(
            mapOf(
                API_VERSION_KEY to API_VERSION_VALUE,
                METHOD_KEY to METHOD_GET_OAK
            )
        ).toString().toByteArray()
    }
}
