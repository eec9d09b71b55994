/*
 * Turns a getOAK JSON reply into the OAK string, first checking for an embedded error object and
 * throwing it as an exception.
 */
package com.dortedex.lib.vapix3.oak

import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.VapixException
import org.json.JSONException
import org.json.JSONObject

internal object ResponseParser {

    private const val ERROR_KEY = "error"
    private const val ERROR_CODE_KEY = "code"
    private const val ERROR_MESSAGE_KEY = "message"

    private const val DATA_KEY = "data"
    private const val OAK_KEY = "oak"

    /**
     * An error member wins over data. Otherwise the OAK is read from data.oak, so
     * {"data":{"oak":"X"}} returns X.
     */
    fun parseOakResponse(response: String): String =
        getEmbeddedError(response)?.let { throw it }
            ?: try {
                JSONObject(response)
                    .getJSONObject(DATA_KEY)
                    .getString(OAK_KEY)
            } catch (e: JSONException) {
                // A missing data object, a missing oak value or a value of the wrong type is
                // reported as an invalid server response.
                throw InvalidServerResponseVapixException(e)
            }

    private fun getEmbeddedError(response: String): VapixException? {
        // A reply that is not valid JSON throws JSONException here, outside the try below, so it
        // is not wrapped.
        val responseObject = JSONObject(response)
        return if (responseObject.has(ERROR_KEY)) {
            try {
                val clientErrorObject = responseObject.getJSONObject(ERROR_KEY)
                val clientErrorCode = clientErrorObject.getInt(ERROR_CODE_KEY)
                val clientErrorMessage = clientErrorObject.getString(ERROR_MESSAGE_KEY)
                VapixException("Code: $clientErrorCode, message: $clientErrorMessage")
            } catch (e: JSONException) {
                throw InvalidServerResponseVapixException(e)
            }
        } else null
    }
}
