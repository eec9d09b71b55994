/*
 * Checks a setConfig reply for an embedded error object and throws it. Any reply without an error
 * member counts as success, whatever else it holds.
 */
package com.dortedex.lib.vapix3.remoteservice

import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.VapixException
import org.json.JSONException
import org.json.JSONObject

internal object ResponseParser {

    private const val ERROR_KEY = "error"
    private const val ERROR_CODE_KEY = "code"
    private const val ERROR_MESSAGE_KEY = "message"

    fun parseSetConfigResponse(response: String) {
        getEmbeddedError(response)?.let { throw it }
    }

    private fun getEmbeddedError(response: String): VapixException? {
        val responseObject = JSONObject(response)
        return if (responseObject.has(ERROR_KEY)) {
            try {
                val clientErrorObject = responseObject.getJSONObject(ERROR_KEY)
                val clientErrorCode = clientErrorObject.getInt(ERROR_CODE_KEY)
                val clientErrorMessage = clientErrorObject.getString(ERROR_MESSAGE_KEY)
                // For example, {"error":{"code":1,"message":"bad"}} gives the text "Code: 1,
                // message: bad".
                VapixException("Code: $clientErrorCode, message: $clientErrorMessage")
            } catch (e: JSONException) {
                // An error member that is not an object, or that lacks an integer code or a string
                // message, is reported as an invalid server response.
                throw InvalidServerResponseVapixException(e)
            }
        } else null
    }
}
