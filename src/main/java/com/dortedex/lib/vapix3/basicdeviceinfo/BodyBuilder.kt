/*
 * Supplies the fixed UTF-8 JSON body for the getAllProperties request.
 */
package com.dortedex.lib.vapix3.basicdeviceinfo

import kotlin.text.Charsets

import org.json.JSONObject

internal object BodyBuilder {
    private const val API_VERSION_KEY = "apiVersion"
    private const val API_VERSION_VALUE = "1.0"
    private const val METHOD_KEY = "method"
    private const val METHOD_GET_ALL_PROPERTIES = "getAllProperties"

    fun buildBodyForGetAllProperties(): ByteArray {
        // Takes no arguments, so it always yields the same object,
        // {"apiVersion":"1.0","method":"getAllProperties"}.
        return mapOf(API_VERSION_KEY to API_VERSION_VALUE, METHOD_KEY to METHOD_GET_ALL_PROPERTIES)
                .let { JSONObject(it) }
                .toString()
                .toByteArray(Charsets.UTF_8)
    }
}
