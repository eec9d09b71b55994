/*
 * Talks to three NVR system CGIs through CgiClient, and every request carries schemaversion=1. The
 * discover reply is parsed into a device list. The setdatetime and transfertoexternal replies go
 * through validateGeneralResponse. Each follow-up step is chained with onSuccess and the caller's
 * token, so a failed request or an exception during parsing faults the returned task.
 */
package com.dortedex.lib.vapix3.nvr.system

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.InvalidRequestVapixException
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient
import com.dortedex.lib.vapix3.nvr.GeneralErrorResponseParser
import com.dortedex.lib.vapix3.nvr.device.ResponseParser
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Persister
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The NVR system API: the devices on the recorder's network, its date and time, and file
 * transfer to its external disk.
 */
class NvrSystemClient @JvmOverloads constructor(private val cgiClient: CgiClient = CgiClient()) {

    /**
     * The reply bytes are decoded as UTF-8 before they are parsed.
     */
    fun getDeviceListAsync(device: VapixDevice, ct: CancellationToken): Task<List<NvrDiscoveredDeviceResponse>> =
        cgiClient.getDataAsync(device, DISCOVER_CGI, mapOf(SCHEMA_VERSION to SCHEMA_VERSION_VALUE), ct)
            .onSuccess({ ResponseParser().parseDiscoverResponse(it.result.toString(Charsets.UTF_8)) }, ct)

    /**
     * Sets the recorder's clock to time (sent as local time) in the given POSIX time zone.
     */
    fun setDateTimeAsync(device: VapixDevice, posixTimeZone: String, time: Calendar, isDst: Boolean, ct: CancellationToken): Task<Void> {
        // datetime is formatted in the calendar's own zone, so the wall-clock fields of time are
        // sent whatever the JVM's default zone is. Example: 14:30:00 in its zone goes out as
        // …T14:30:00. dst is sent as true or false.
        val parameters = mapOf(
            SCHEMA_VERSION to SCHEMA_VERSION_VALUE,
            "posixtimezone" to posixTimeZone,
            "datetime" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = time.timeZone }.format(time.time),
            "dst" to isDst.toString(),
        )
        return cgiClient.getDataAsync(device, SET_DATE_TIME_CGI, parameters, ct)
            .onSuccess({ validateGeneralResponse(it.result.toString(Charsets.UTF_8)) }, ct)
            .makeVoid()
    }

    /**
     * Stores fileSizeInBytes bytes from the stream as externalFileName on the recorder's external
     * disk.
     */
    fun transferToExternalAsync(
        deviceHostname: VapixDevice,
        externalFileName: String,
        inputStream: InputStream,
        fileSizeInBytes: Int,
        overwriteIfFileExists: Boolean,
        cancellationToken: CancellationToken,
    ): Task<Void> {
        // Every parameter goes in the query, because the body is the file itself.
        val parameters = mapOf(
            SCHEMA_VERSION to SCHEMA_VERSION_VALUE,
            "filename" to externalFileName,
            "overwrite" to overwriteIfFileExists.toString(),
        )
        // The body is raw octet-stream of exactly fileSizeInBytes bytes, and a stream that ends
        // early faults the task. A resend after a challenge resets the stream, so the stream must
        // support reset.
        return cgiClient.postAudioStreamAsync(
            deviceHostname, TRANSFER_CGI, parameters, inputStream, fileSizeInBytes, CONTENT_TYPE_OCTET_STREAM, cancellationToken,
        ).onSuccess({ validateGeneralResponse(it.result) }, cancellationToken)
            .makeVoid()
    }

    /**
     * The reply root inherits the optional GeneralError child and adds an optional GeneralSuccess
     * marker. Either, both or neither element parses without error.
     */
    @Root(name = "NVRSystemResponse", strict = false)
    private class GeneralResponseXmlRoot : GeneralErrorResponseParser.GeneralErrorXml() {
        @field:Element(name = "GeneralSuccess", required = false)
        var generalSuccess: GeneralSuccess? = null
    }

    @Root(name = "GeneralSuccess", strict = false)
    private class GeneralSuccess

    internal companion object {
        private const val DISCOVER_CGI = "axis-cgi/nvr/system/discover.cgi"
        private const val SET_DATE_TIME_CGI = "axis-cgi/nvr/system/setdatetime.cgi"
        private const val TRANSFER_CGI = "axis-cgi/nvr/system/transfertoexternal.cgi"
        private const val SCHEMA_VERSION = "schemaversion"
        private const val SCHEMA_VERSION_VALUE = "1"
        private const val CONTENT_TYPE_OCTET_STREAM = "application/octet-stream"
        private const val ERROR_CODE_INVALID_REQUEST = "20"

        /**
         * Only a reply with no GeneralError and with a GeneralSuccess element passes; anything
         * else throws.
         */
        fun validateGeneralResponse(response: String) {
            val root = try {
                Persister().read(GeneralResponseXmlRoot::class.java, response)
            } catch (e: Exception) {
                // Any parse failure is wrapped with its cause kept.
                throw InvalidServerResponseVapixException(e)
            }
            val error = root.generalError
            if (error != null) {
                val parser = GeneralErrorResponseParser()
                // Throws first when the code is missing or blank, so the message below always has
                // a real code.
                parser.handleErrorCode(error.code, error.description)
                val message = parser.createExceptionMessage("NVR system request failed", error.code, error.description)
                // Code 20 becomes InvalidRequestVapixException; every other code becomes
                // InvalidServerResponseVapixException.
                throw if (error.code == ERROR_CODE_INVALID_REQUEST) InvalidRequestVapixException(message)
                else InvalidServerResponseVapixException(message)
            }
            // A reply with neither element is rejected rather than taken as success.
            if (root.generalSuccess == null) {
                throw InvalidServerResponseVapixException("Both success and error missing.")
            }
        }
    }
}
