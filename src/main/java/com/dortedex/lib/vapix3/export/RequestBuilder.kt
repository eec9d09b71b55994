package com.dortedex.lib.vapix3.export

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object RequestBuilder {

    const val PARAM_SCHEMA_VERSION = "schemaversion"
    const val PARAM_RECORDING_ID = "recordingid"
    const val PARAM_DISK_ID = "diskid"
    const val PARAM_STARTTIME = "starttime"
    const val PARAM_STOPTIME = "stoptime"
    const val PARAM_FILENAME = "filename"
    const val PARAM_EXPORT_FORMAT = "exportformat"
    const val PARAM_EXTERNAL_DISK_ID = "externaldiskid"
    const val PARAM_FILEPATH = "filepath"
    const val PARAM_JOB_ID = "jobid"

    // Default external disk ID parameter value.
    const val PARAM_EXTERNAL_DISK_ID_VALUE = "USB_DISK"

    // Schema version parameter value.
    const val PARAM_ONE_VALUE = "1"

    // Export format parameter value.
    const val PARAM_MATROSKA_VALUE = "matroska"

    /**
     * T and Z are quoted literals, so the Z is never a computed offset. The formatter must stay in
     * UTC for that suffix to be true.
     */
    const val EXPORT_CGI_DATE_FORMAT = "yyyyMMdd'T'HHmmss'Z'"

    /**
     * Formatter to convert the timestamps from milliseconds to string in format that export.cgi uses.
     */
    private val dateFormatter: SimpleDateFormat by lazy {
        // Locale.US keeps ASCII digits whatever the device locale. For example, 0L formats as
        // "19700101T000000Z" and 1500L as "19700101T000001Z", since milliseconds are dropped.
        SimpleDateFormat(EXPORT_CGI_DATE_FORMAT, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    /**
     * Formats [millis] with the shared [dateFormatter], which SimpleDateFormat leaves unsafe to use
     * from several threads at once, so one thread formats at a time.
     */
    private fun formatTime(millis: Long): String = synchronized(dateFormatter) { dateFormatter.format(Date(millis)) }

    /**
     * Generates the request parameters required to export a recording.
     *
     * @param recordingId The ID of the recording.
     * @param diskId The ID of the disk the recording lives in.
     * @param startTime Start time for the exported recording or null to export entire recording.
     * @param stopTime Stop time for the exported recording or null to export entire recording.
     * @param filename The name of the resulting file.
     * @param exportFormat The value of the exportformat parameter. 'matroska' by default.
     * @return The request parameters (schema: param -> value)
     */
    @JvmStatic
    fun makeExportParameters(
        recordingId: String,
        diskId: String,
        startTime: Long?,
        stopTime: Long?,
        filename: String?,
        exportFormat: String = PARAM_MATROSKA_VALUE,
    ): HashMap<String, String> {

        // These keys go into every export request. Optional keys are added below only when
        // non-null, and map order carries no meaning.
        val parameters: HashMap<String, String> = hashMapOf(
            Pair(PARAM_SCHEMA_VERSION, PARAM_ONE_VALUE),
            Pair(PARAM_RECORDING_ID, recordingId),
            Pair(PARAM_DISK_ID, diskId),
            Pair(PARAM_EXPORT_FORMAT, exportFormat)
        )

        // A null bound leaves the key out entirely rather than sending an empty value.
        startTime?.let { parameters[PARAM_STARTTIME] = formatTime(it) }
        stopTime?.let { parameters[PARAM_STOPTIME] = formatTime(it) }
        filename?.let { parameters[PARAM_FILENAME] = it }

        return parameters
    }

    /**
     * Generates the request parameters required to export a recording to an external disk.
     *
     * @param recordingId The ID of the recording.
     * @param diskId The ID of the disk the recording lives in.
     * @param startTime Start time for the exported recording or null to export entire recording.
     * @param stopTime Stop time for the exported recording or null to export entire recording.
     * @param filepath The full path of the resulting file.
     * @param exportFormat The value of the exportformat parameter. 'matroska' by default.
     * @param externalDiskId The ID of the disk to export the recording to.
     * @return The request parameters (schema: param -> value)
     */
    fun makeExportToExternalParameters(
        recordingId: String,
        diskId: String,
        startTime: Long?,
        stopTime: Long?,
        filepath: String?,
        exportFormat: String = PARAM_MATROSKA_VALUE,
        externalDiskId: String = PARAM_EXTERNAL_DISK_ID_VALUE
    ): HashMap<String, String> {

        // Same as makeExportParameters plus the target disk, which defaults to "USB_DISK".
        val parameters: HashMap<String, String> = hashMapOf(
            Pair(PARAM_SCHEMA_VERSION, PARAM_ONE_VALUE),
            Pair(PARAM_RECORDING_ID, recordingId),
            Pair(PARAM_DISK_ID, diskId),
            Pair(PARAM_EXTERNAL_DISK_ID, externalDiskId),
            Pair(PARAM_EXPORT_FORMAT, exportFormat)
        )

        startTime?.let { parameters[PARAM_STARTTIME] = formatTime(it) }
        stopTime?.let { parameters[PARAM_STOPTIME] = formatTime(it) }
        // The external variant sends filepath, never filename.
        filepath?.let { parameters[PARAM_FILEPATH] = it }

        return parameters
    }

    /**
     * Generates the request parameters required to check the status of an export job.
     *
     * @param jobId The ID of job which part we are interested in.
     * @return The request parameters (schema: param -> value)
     */
    fun makeJobStatusParameters(jobId: Int): Map<String, String> {
        // jobId goes out as a plain decimal string, so 42 becomes "42".
        return mapOf(
            Pair(PARAM_JOB_ID, jobId.toString()),
            Pair(PARAM_SCHEMA_VERSION, PARAM_ONE_VALUE),
        )
    }
}
