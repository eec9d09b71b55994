/*
 * Asks the notifier service for a signed URL through the tokenizer client and pulls the url field
 * out of the JSON response body.
 */
package com.dortedex.companion.websocket

import com.dortedex.companion.connectapi.TokenizerApiClient
import com.dortedex.companion.connectapi.apifactory.ConnectNotifierServiceFactory
import com.dortedex.connectswaggerapi.notifierservice.api.DefaultApi
import com.dortedex.lib.log.AxisLog
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Fetches a presigned URL for connecting to the websocket.
 */
class PreSignedUrlFetcher(
    private val service: DefaultApi = ConnectNotifierServiceFactory().getRestfulService(DefaultApi::class.java),
    private val client: TokenizerApiClient = TokenizerApiClient()
    ) {

    fun fetch(): String? {
        val call = service.signedUrlGet("")
        val responseBody = client.execute(call)
        if (responseBody != null) {
            try {
                val gson = Gson()
                // Parses the body as a generic map; a missing or non-string url yields null rather
                // than an exception.
                val map: Map<*, *>? = gson.fromJson(responseBody.string(), Map::class.java)
                return map?.get("url") as? String
            } catch (e: JsonParseException) {
                AxisLog.e("Failed to parse JSON response: $responseBody")
            } finally {
                // Closes the body on every path, including parse failures and other exceptions,
                // which still propagate.
                responseBody.close()
            }
        }
        return null
    }
}
