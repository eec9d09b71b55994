package com.dortedex.lib.vapix3.export

import bolts.CancellationToken
import bolts.Task

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

/**
 * Wraps the recording export CGIs: download to a local file, export to an external disk, and
 * polling an export job.
 */
class ExportClient(private val cgiClient: CgiClient = CgiClient()) {

    companion object {
        private const val EXPORT_CGI_PATH = "axis-cgi/record/export/exportrecording.cgi"
        private const val EXPORT_TO_EXTERNAL_CGI_PATH = "axis-cgi/record/export/exporttoexternal.cgi"
        private const val GET_JOB_STATUS_CGI_PATH = "axis-cgi/record/export/getjobstatus.cgi"
    }

    /**
     * Exports the given event to a file and saves it to [pathToStoreFetchedRecording].
     *
     * @param [device] The target device which we should do the request against.
     * @param [recordingId] The id of the recording.
     * @param [diskId] The disk id.
     * @param [startTime] The start time of the recording to fetch. Leave null if recording id is set instead.
     * @param [stopTime] The stop time of the recording to fetch. Leave null if recording id is set instead.
     * @param [pathToStoreFetchedRecording] The path that the file should be saved to.
     * @param [ct] The cancellation token which can be used to cancel this request.
     *
     * @postcondition The Task, when completed without error or cancelation, contains the file path as a String that the fetched recording was saved to.
     */
    fun exportEventAsync(
        device: VapixDevice,
        recordingId: String,
        diskId: String,
        startTime: Long?,
        stopTime: Long?,
        pathToStoreFetchedRecording: String,
        ct: CancellationToken
    ): Task<String> {
        val params = RequestBuilder.makeExportParameters(
            recordingId,
            diskId,
            startTime,
            stopTime,
            null
        )
        // Opens a connection rather than fetching the whole body, so the recording is streamed
        // from its input stream into the file.
        return cgiClient.getExportConnectionAsync(
            device,
            EXPORT_CGI_PATH,
            params,
            ct
        ).onSuccess { task ->
            try {
                AxisLog.d("Connected successfully, starting to save stream.")
                // The task's String result is whatever saveToFile returns.
                FileSaver().saveToFile(task.result.inputStream, pathToStoreFetchedRecording)
            } finally {
                // Runs even if saving throws, so the connection is always released.
                task.result.disconnect()
                // Checked after disconnect, so a cancellation during the save makes the task
                // cancelled even when the file was written, and it replaces any save error.
                ct.throwIfCancellationRequested()
            }
        }
    }

    /**
     * Exports the given event to an external disk.
     * It can take some time for the recording to export.
     * You can get information on the progress through the returned ID,
     * by sending it to [getJobStatusAsync].
     *
     * @param [device] The target device which we should do the request against.
     * @param [recordingId] The id of the recording.
     * @param [diskId] The disk id.
     * @param [filepath] The path to the file that will be created (e.g /filename.mkv) on the external disk.
     * @param [startTime] The start time of the recording to fetch. Leave null if recording id is set instead.
     * @param [stopTime] The stop time of the recording to fetch. Leave null if recording id is set instead.
     * @param [ct] The cancellation token which can be used to cancel this request.
     *
     * @postcondition The Task, when completed without error or cancellation, contains the ID of the export process,
     * which can be used when asking for export status.
     */
    fun exportEventToExternalAsync(
        device: VapixDevice,
        recordingId: String,
        diskId: String,
        filepath: String,
        startTime: Long?,
        stopTime: Long?,
        ct: CancellationToken?
    ): Task<Int> {
        // Named arguments keep the two nullable times from being swapped.
        val params = RequestBuilder.makeExportToExternalParameters(
            recordingId = recordingId,
            diskId = diskId,
            startTime = startTime,
            stopTime = stopTime,
            filepath = filepath
        )
        // Here ct may be null, unlike in exportEventAsync. The body is decoded as UTF-8 and parsed
        // into the job ID used by getJobStatusAsync.
        return cgiClient.getDataAsync(
            device,
            EXPORT_TO_EXTERNAL_CGI_PATH,
            params,
            ct
        ).onSuccess { task ->
            ResponseParser.parseExportToExternalResponse(task.result.toString(Charsets.UTF_8))
        }
    }

    /**
     * Gets the status of an exporting process.
     *
     * @param [device] The target device which we should do the request against.
     * @param [jobId] The export process ID to check status on.
     * @param [ct] The cancellation token which can be used to cancel this request.
     *
     * @postcondition The Task, when completed without error or cancellation, contains the status of the export process.
     */
    fun getJobStatusAsync(
        device: VapixDevice,
        jobId: Int,
        ct: CancellationToken?
    ): Task<ExportJobStatus> {
        // Same UTF-8 decoding as the export call; the parsed text supplies status and progress.
        return cgiClient.getDataAsync(
            device,
            GET_JOB_STATUS_CGI_PATH,
            RequestBuilder.makeJobStatusParameters(jobId),
            ct
        ).onSuccess { task ->
            ResponseParser.parseGetJobStatusResponse(task.result.toString(Charsets.UTF_8))
        }
    }

}
