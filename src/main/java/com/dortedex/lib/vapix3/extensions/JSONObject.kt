package com.dortedex.lib.vapix3.extensions

import com.dortedex.lib.vapix3.InvalidRequestVapixException
import com.dortedex.lib.vapix3.VersionNotSupportedVapixException
import org.json.JSONObject

/**
 * Validate if the Vapix response returned an error.
 *
 * @throws InvalidRequestVapixException if an error was returned by Vapix
 * @throws VersionNotSupportedVapixException if the API version is not supported
 */
fun JSONObject.validateNotVapixError() {
    // A response without an "error" key passes and nothing happens.
    if (has("error")) {
        val error = getJSONObject("error")

        val code = error.getInt("code")
        val msg = error.getString("message")
        // The subcode is optional, but when "details" exists it must hold "subcode", or getString
        // throws.
        val subcode = if (error.has("details")) {
            val details = error.getJSONObject("details")
            details.getString("subcode")
        } else {
            null
        }

        val subcodeStr = subcode?.let { " (subcode: $it)" } ?: ""

        val errorStr = "Error $code: $msg$subcodeStr"

        // Only code 4001 maps to the version exception. Every other code is treated as an invalid
        // request.
        throw if (code == 4001) {
            VersionNotSupportedVapixException(errorStr)
        } else {
            InvalidRequestVapixException(errorStr)
        }
    }
}
