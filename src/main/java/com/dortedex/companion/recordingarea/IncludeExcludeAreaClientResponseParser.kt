package com.dortedex.companion.recordingarea

import com.dortedex.companion.recordingarea.generated.VMDConfigurationSetResult
import com.dortedex.lib.vapix3.InvalidRequestVapixException
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.text.ParseException

object IncludeExcludeAreaClientResponseParser {

    /**
     * Validates a raw VAPIX set configuration response string
     * @throws InvalidRequestVapixException          Invalid vapix request. Text gives more details.
     * @throws ParseException                        Error during parsing of response.
     */
    fun validateSetConfigurationResponse(response: String) {
        try {
            // Gson returns null for empty input, so !! turns an empty response into
            // NullPointerException, not ParseException.
            val vmdFromVapixResponse = Gson().fromJson(response, VMDConfigurationSetResult::class.java)!!
            if (vmdFromVapixResponse.error != null) {
                // The error code and message from the response are joined by one space.
                throw InvalidRequestVapixException(
                        vmdFromVapixResponse.error.code.toString() + " " + vmdFromVapixResponse.error.message)
            }
        } catch (exception: JsonSyntaxException) {
            // Offset 0 is used because the position of the JSON syntax failure is not carried
            // over.
            throw ParseException("Failed to parse set configuration request", 0)
        }

    }
}
