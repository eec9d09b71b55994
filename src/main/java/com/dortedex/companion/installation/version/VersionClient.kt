/*
 * Queries the cloud version endpoint with a GET request and turns the HTTP result into a
 * VersionResponse. getVersion sets isWorking around the call. It runs the blocking OkHttp call on
 * the IO dispatcher and hands the response to toVersionResponse, which picks the result by status,
 * body and JSON content. The url and client come from CloudRequestClient.
 */
package com.dortedex.companion.installation.version

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.installation.CloudRequestClient
import com.dortedex.companion.installation.version.VersionResponse.Companion.INVALID_BODY
import com.dortedex.lib.log.AxisLog
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class VersionClient(client: OkHttpClient? = null) : CloudRequestClient(EndpointPath.VERSION, client) {
    private val _isWorking = MutableLiveData(false)
    val isWorking: LiveData<Boolean> = _isWorking

    suspend fun getVersion() : VersionResponse {
        val result: VersionResponse
        // LiveData.value must be set on the main thread, so getVersion has to be called from a
        // main-dispatcher coroutine.
        _isWorking.value = true
        AxisLog.d("Calling $url to find which version it is running")
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        // The blocking execute runs off the main thread. The finally block closes the response
        // whatever the outcome. A network IOException becomes an INVALID_BODY result instead of
        // propagating.
        result = withContext(Dispatchers.IO) {
            var response : Response? = null
            try {
                response = client.newCall(request).execute()
                response.toVersionResponse()
            } catch (e: IOException) {
                VersionResponse(INVALID_BODY)
            } finally {
                response?.close()
            }
        }
        _isWorking.value = false

        return result
    }

    companion object {
        /**
         * A non-2xx status yields VersionResponse(code) with empty fields, for example 404. A null
         * body, malformed JSON, or a missing key (getString throws JSONException) leaves the
         * result at INVALID_BODY (-1). Only a fully parsed body fills every field.
         */
        fun Response.toVersionResponse(): VersionResponse {
            var response = VersionResponse(INVALID_BODY)

            if (!isSuccessful) {
                AxisLog.e("Version request failed with code '$code' and message '$message'")
                response = VersionResponse(code)
            } else if (body == null) {
                AxisLog.e("Version request returned null as body!")
            } else {
                val body = body
                // The body can only be read once, so keep it for the error log
                val bodyString = body!!.string()
                try {
                    val jsonResponseObject = JSONObject(bodyString)

                    response = VersionResponse(
                        responseCode = this.code,
                        buildNumber = jsonResponseObject.getString(KEY_BUILD_NUMBER),
                        commitId = jsonResponseObject.getString(KEY_COMMIT_ID),
                        date = jsonResponseObject.getString(KEY_DATE)
                    )
                } catch (e: JSONException) {
                    AxisLog.e("Unable to parse version response body '$bodyString'", e)
                }
            }

            return response
        }

        /**
         * JSON keys read from the version response body; every one is required.
         */
        private const val KEY_BUILD_NUMBER = "buildNumber"
        private const val KEY_COMMIT_ID = "commitId"
        private const val KEY_DATE = "date"
    }
}
