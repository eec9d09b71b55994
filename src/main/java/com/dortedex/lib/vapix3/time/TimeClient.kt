/*
 * Sets the device clock and time zone through a JSON request-and-reply API. Both setters build
 * their params object and pass it to call. call wraps params with the API version and method name,
 * POSTs them as UTF-8 JSON and discards the reply once validateResponse accepts it. A reply that
 * is not JSON, or that validateNotVapixError rejects, fails the returned task.
 */
package com.dortedex.lib.vapix3.time

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.extensions.validateNotVapixError
import com.dortedex.lib.vapix3.internal.cgi.CgiClient
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The JSON time API (time.cgi): the device's clock and its time zone (an IANA id such as
 * "Europe/Stockholm").
 */
class TimeClient @JvmOverloads constructor(private val cgiClient: CgiClient = CgiClient()) {

    fun setDateTimeAsync(device: VapixDevice, dateTime: Date, ct: CancellationToken): Task<Void> {
        // The date is written in UTC without milliseconds, so Date(0) is sent as
        // "1970-01-01T00:00:00Z" whatever the local default zone is. A new formatter is made on
        // each call because SimpleDateFormat is not thread-safe and must not be shared.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return call(device, "setDateTime", JSONObject().put("dateTime", utc.format(dateTime)), ct)
    }

    fun setTimeZoneAsync(device: VapixDevice, timeZone: String, ct: CancellationToken): Task<Void> =
        call(device, "setTimeZone", JSONObject().put("timeZone", timeZone), ct)

    private fun call(device: VapixDevice, method: String, params: JSONObject, ct: CancellationToken): Task<Void> {
        val body = JSONObject()
            .put("apiVersion", API_VERSION)
            .put("method", method)
            .put("params", params)
        return cgiClient.postAsync(device, TIME_CGI, null, body.toString().toByteArray(Charsets.UTF_8), CONTENT_TYPE_JSON, ct)
            .onSuccess({ validateResponse(it.result) }, ct)
            .makeVoid()
    }

    internal companion object {
        private const val TIME_CGI = "axis-cgi/time.cgi"
        private const val API_VERSION = "1.0"
        private const val CONTENT_TYPE_JSON = "application/json"

        fun validateResponse(response: String) {
            val json = try {
                JSONObject(response)
            } catch (e: JSONException) {
                throw InvalidServerResponseVapixException(e)
            }
            json.validateNotVapixError()
        }
    }
}
