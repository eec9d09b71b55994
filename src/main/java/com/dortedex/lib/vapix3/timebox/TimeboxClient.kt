/*
 * Queries the device's recording list endpoint and turns its XML reply into Recording objects.
 * Both fetch methods build an ordered parameter map and send it as a GET request through
 * CgiClient. They decode the reply as UTF-8 and pass it to parseListResponse, which reads it with
 * Simple XML using ListResponseXmlRoot as the document shape. The timespan fetch can then drop
 * recordings of other video sources, and any parse problem fails the returned task with an
 * InvalidServerResponseVapixException.
 */
package com.dortedex.lib.vapix3.timebox

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient
import com.dortedex.lib.vapix3.timebox.xml.recording.list1.Recording
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Persister
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Lists the device's recordings (recording/list.cgi): those overlapping a time span, or one by
 * its id.
 */
class TimeboxClient @JvmOverloads constructor(private val cgiClient: CgiClient = CgiClient()) {

    /**
     * Recordings that overlap [startMillis, endMillis], oldest first. On a device with several
     * video sources, and no "source" in the query, only the recordings of videoSource (counted
     * from 0) are kept.
     */
    fun fetchEventsInTimespanAsync(
        startMillis: Long,
        endMillis: Long,
        device: VapixDevice,
        videoSource: Int,
        numberOfVideoSources: Int,
        query: Map<String, String>,
        ct: CancellationToken,
    ): Task<List<Recording>> {
        val parameters = LinkedHashMap<String, String>()
        parameters[RECORDING_ID] = ALL
        parameters[START_TIME] = formatTime(startMillis)
        parameters[STOP_TIME] = formatTime(endMillis)
        parameters[SORT_ORDER] = ASCENDING
        // Caller entries are added last, so they replace the defaults above; a query with
        // sortorder=descending, for example, overrides ascending.
        parameters.putAll(query)
        return cgiClient.getDataAsync(device, LIST_CGI, parameters, ct).onSuccess({ task ->
            val recordings = parseListResponse(task.result.toString(Charsets.UTF_8))
            // The filter compares against the 1-based source as text, so videoSource 1 keeps
            // recordings whose source is "2". It also keeps recordings with no video element or no
            // source value. A caller-supplied source entry turns this filter off.
            if (numberOfVideoSources > 1 && !query.containsKey(SOURCE)) {
                val source = (videoSource + 1).toString()
                recordings.filter { recording -> recording.video?.source.let { it == null || it == source } }
            } else {
                recordings
            }
        }, ct)
    }

    /**
     * The recording with this id, as a list of one (empty when the device has none).
     */
    fun fetchEventByIdAsync(
        recordingId: String,
        device: VapixDevice,
        query: Map<String, String>?,
        ct: CancellationToken,
    ): Task<List<Recording>> {
        val parameters = LinkedHashMap<String, String>()
        parameters[RECORDING_ID] = recordingId
        // A null query sends only the recording id.
        query?.let { parameters.putAll(it) }
        return cgiClient.getDataAsync(device, LIST_CGI, parameters, ct)
            .onSuccess({ parseListResponse(it.result.toString(Charsets.UTF_8)) }, ct)
    }

    /**
     * strict = false lets unknown elements and attributes through. A reply without a recordings
     * element leaves the list null, which parseListResponse turns into an empty list.
     */
    @Root(name = "root", strict = false)
    private class ListResponseXmlRoot {
        @field:ElementList(name = "recordings", required = false)
        var recordings: MutableList<Recording>? = null
    }

    internal companion object {
        private const val LIST_CGI = "axis-cgi/record/list.cgi"
        private const val RECORDING_ID = "recordingid"
        private const val ALL = "all"
        private const val START_TIME = "starttime"
        private const val STOP_TIME = "stoptime"
        private const val SORT_ORDER = "sortorder"
        private const val ASCENDING = "ascending"
        private const val SOURCE = "source"

        /**
         * Formats in UTC with milliseconds, using a new formatter on each call; 0 becomes
         * "1970-01-01T00:00:00.000Z".
         */
        fun formatTime(millis: Long): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date(millis))

        fun parseListResponse(response: String): List<Recording> =
            try {
                // Any exception from the parser is wrapped, including one for a missing required
                // Recording attribute, so callers see a single failure type.
                Persister().read(ListResponseXmlRoot::class.java, response).recordings.orEmpty()
            } catch (e: Exception) {
                throw InvalidServerResponseVapixException(e)
            }
    }
}
