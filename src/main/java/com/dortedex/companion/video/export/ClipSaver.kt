/*
 * Exports a list of recorded events one at a time, counts outcomes and reports progress to
 * listeners. saveClips chooses between two chains. When the NVR supports external export and is
 * the device's recorded video provider, each event is exported through ExportClient to the NVR's
 * external drive, and the job is polled until it finishes. Otherwise each clip is downloaded to a
 * temp directory, remuxed, and then either uploaded to the NVR or copied into the media store.
 * Each chain handles one event, then recurses with the same iterator unless cancelled. When the
 * counted clips reach the total, listeners get onDone and session analytics are sent.
 */
package com.dortedex.companion.video.export

import android.net.Uri

import bolts.CancellationTokenSource
import bolts.Task

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixRequestType
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.video.live.CompanionFiles
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.media.MediaHelper
import com.dortedex.lib.vapix3.export.ExportClient
import com.dortedex.lib.vapix3.export.ExportJobStatus

import java.io.File

class ClipSaver(
    private val events: List<ExportRecordingEvent>,
    private val device: CompanionDevice,
    val nvr: CompanionDevice?
) {
    /**
     * Fixed at construction; onSessionDone compares it with numberOfFetchedClips to detect the end
     * of a session.
     */
    val numberOfClipsToFetch = events.size
    /**
     * Listeners are notified from inside the task continuations, on each progress step and on the
     * session end.
     */
    private val listeners: MutableSet<ProgressListener> = HashSet()
    /**
     * Guards the clip counters and startTime, which the continuations of the export chains update.
     */
    private val counterLock = Object()
    private val tempDirHandler = DownloadedClipsTempDir()

    /**
     * Stays null until saveClips runs, and getExportTime returns null meanwhile, which suppresses
     * the time-based analytics.
     */
    private var startTime: Long? = null
    /**
     * Replaced by each saveClips; the export chains capture the current source as tokenSource.
     */
    private var cancellationTokenSource: CancellationTokenSource? = null

    /**
     * A set, so a message repeated by several failed clips is kept once; it is cleared at the
     * start of each saveClips.
     */
    val errorMessages = HashSet<String>()
    var numberOfFetchedClips = 0
        private set
    var numberOfFailedClips = 0
        private set

    interface ProgressListener {
        fun onProgress()
        fun onDone()
    }

    /**
     * When no session has started yet there is no token source, and the call only logs.
     */
    fun cancel() {
        AxisLog.d("Cancel called for export request.")
        cancellationTokenSource?.cancel() ?: run {
            AxisLog.d("cancellation was not called, due to cancellation token not being set.")
        }
    }

    fun addClipSaverListener(listener: ProgressListener) {
        listeners.add(listener)
    }

    fun removeClipSaverListener(listener: ProgressListener) {
        listeners.remove(listener)
    }

    fun saveClips() {
        // Cancels any earlier run before creating the new source, so its chain stops at its next
        // cancellation check instead of continuing over the shared counters.
        cancellationTokenSource?.cancel()
        cancellationTokenSource = CancellationTokenSource()

        errorMessages.clear()

        synchronized(counterLock) {
            startTime = System.currentTimeMillis()
            numberOfFetchedClips = 0
            // Both counters are reset to zero here.
            numberOfFailedClips = numberOfFetchedClips
        }

        AxisLog.d("Exporting ${events.size} clips")

        // The external path needs both NVR support and the device recording to this same NVR; all
        // other cases, including no NVR, download the clip through the phone.
        if (nvr?.hasExternalExportSupport() == true && device.recordedVideoProviderId == nvr.id) {
            val exportClient = ExportClient()
            exportEventsToExternalAsync(events.iterator(), exportClient)
        } else {
            exportEventsAsync(events.iterator())
        }
    }

    private fun exportEventsToExternalAsync(
        eventIterator: Iterator<ExportRecordingEvent>, exportClient: ExportClient
    ) {
        nvr?.let { nvrDevice ->
            if (eventIterator.hasNext()) {
                val event = eventIterator.next()
                // Non-null here because saveClips sets the source before starting either chain.
                val tokenSource = cancellationTokenSource!!

                AxisLog.d("Starting export to NVR ${nvrDevice.deviceName}'s USB drive")
                exportClient.exportEventToExternalAsync(
                    device.toVapixDevice(VapixRequestType.EXPORT),
                    event.id,
                    event.diskId,
                    CompanionFiles.getExportEventFilename(device, event),
                    event.startTime,
                    event.endTime,
                    tokenSource.token
                ).continueWith { task ->
                    val jobId = task.result

                    // A failed or cancelled start is recorded by handleErrors; returning null
                    // passes on to the next continuation, so one failed clip does not stop the
                    // remaining ones.
                    if (handleErrors(task, event)) return@continueWith null

                    AxisLog.d("Export started to ${nvrDevice.deviceName}, got jobId: $jobId")

                    // Blocks this continuation, polling until the export job is done, faulted or
                    // cancelled.
                    if (handleErrors(waitForExportToFinish(jobId, exportClient), event)) {
                        return@continueWith null
                    }
                    // A cancel during polling throws here, so the clip is not counted and the
                    // chain stops at the next step.
                    tokenSource.token.throwIfCancellationRequested()

                    synchronized(counterLock) {
                        ++numberOfFetchedClips
                    }
                    for (progressListener in listeners) {
                        progressListener.onProgress()
                    }
                    val exportTime = getExportTime()
                    logSuccessfulExportClip(event, exportTime)
                    onSessionDone(exportTime)
                    null
                }.continueWith {
                    // Recurses for the next event only when not cancelled; once the iterator is
                    // empty the chain simply ends.
                    if (!tokenSource.isCancellationRequested) exportEventsToExternalAsync(eventIterator, exportClient)
                }
            }
        }
    }

    /**
     * Polls the export job status until the job is done, faulted or cancelled.
     */
    @Throws(InterruptedException::class)
    private fun waitForExportToFinish(jobId: Int, exportClient: ExportClient): Task<ExportJobStatus> {
        // Polls every JOB_STATUS_POLL_RATE_MILLIS. Between polls listeners get onProgress so
        // callers can refresh while one clip is still running.
        while (true) {
            AxisLog.d("Fetching export job status of jobId: $jobId")
            val task = exportClient.getJobStatusAsync(
                    device.toVapixDevice(VapixRequestType.EXPORT),
                    jobId,
                    cancellationTokenSource!!.token
            )
            task.waitForCompletion()
            AxisLog.d("Export job status of jobId: $jobId returned status: " +
                    "${task.result?.status?.name} with progress: ${task.result?.progress}")

            if (task.isFaulted || task.isCancelled ||
                    task.result.status == ExportJobStatus.Companion.Status.DONE) {
                return task
            }

            for (progressListener in listeners) {
                progressListener.onProgress()
            }

            Thread.sleep(JOB_STATUS_POLL_RATE_MILLIS)

            if (task.isFaulted && task.isCancelled) {
                return task
            }
        }
    }

    /**
     * Every saved event calls this method recursively until all events have been saved.
     *
     * @param eventIterator iterator containing the events to save.
     */
    private fun exportEventsAsync(eventIterator: Iterator<ExportRecordingEvent>) {
        // The P2P connection state is only logged and does not change the export path.
        val connectionState = P2PManager.getInstance().getConfiguration(device.serialNumber)
        AxisLog.v("Current connection status for device ${device.deviceName} is $connectionState")

        if (eventIterator.hasNext()) {
            val event = eventIterator.next()
            val tokenSource = cancellationTokenSource!!

            AxisLog.d("Exporting ${event.type.name} clip: ${event.id}.")

            val fileName = CompanionFiles.getExportEventFilename(device, event)
            // onSuccess and onSuccessTask skip their bodies when an earlier step faults or is
            // cancelled, so any error reaches the continueWith below unchanged.
            tempDirHandler.createAsync(CompanionApplication.context)
                .onSuccessTask { task ->
                    val pathToFile = task.result.absolutePath + "/" + fileName + FILE_SUFFIX_MATROSKA

                    ExportClient().exportEventAsync(
                        device.toVapixDevice(VapixRequestType.EXPORT),
                        event.id, event.diskId, event.startTime, event.endTime, pathToFile,
                        tokenSource.token)
                }
                .onSuccess { task: Task<String> ->
                    AxisLog.d("Saved file to path: ${task.result}. " +
                            "Proceeding with remuxing the file.")
                    // The remuxer's result, a file path, becomes videoFilePath in the next step.
                    Remuxer().remux(task.result)
                }
                .onSuccessTask { task ->
                    val videoFilePath = task.result
                    // With an NVR the remuxed file is uploaded to it; without one it is copied
                    // into the shared media store under the app's folder name.
                    nvr?.let { nvrDevice ->
                        AxisLog.d("Uploading file $fileName to NVR: ${nvrDevice.serialNumber}")
                        NvrFileUploader(nvrDevice, tokenSource).uploadAsync(videoFilePath)
                    } ?: run {
                        AxisLog.d("No NVR selected, proceeding by copying file to media dir.")
                        val videoUri: Uri =
                            MediaHelper(FILE_PROVIDER_AUTHORITY, CompanionApplication.context.getString(R.string.folder_name))
                                .copyVideoFileToMediaStore(
                                    CompanionApplication.context,
                                    File(videoFilePath),
                                    MediaHelper.getFileNameFromPath(videoFilePath)
                                )
                        // Checked after the copy, so a cancel during the copy makes this step
                        // cancelled instead of counting the clip as exported.
                        tokenSource.token.throwIfCancellationRequested()
                        return@onSuccessTask Task.forResult(videoUri.toString())
                    }
                }
                .continueWith { task ->
                    // Clear the temp dir if the export gets cancelled
                    if (handleErrors(task, event, true)) {
                        return@continueWith null
                    }

                    // Counted only after the whole chain for this clip has succeeded.
                    synchronized(counterLock) {
                        ++numberOfFetchedClips
                    }
                    for (progressListener in listeners) {
                        progressListener.onProgress()
                    }
                    val exportTime = getExportTime()
                    logSuccessfulExportClip(event, exportTime)
                    onSessionDone(exportTime)
                    null
                }.continueWith {
                    if (!tokenSource.isCancellationRequested) exportEventsAsync(eventIterator)
                }
        }
    }

    /**
     * Returns true if the task faulted or was cancelled.
     */
    private fun <T> handleErrors(
        task: Task<T>,
        event: ExportRecordingEvent,
        clearTempDir: Boolean = false,
        companionDevice: CompanionDevice? = nvr
    ): Boolean {
        // A fault counts as both failed and fetched, so the total can still be reached and the
        // session can finish. A cancel updates no counters and never triggers onSessionDone.
        if (task.isFaulted) {
            val exception = task.error
            AxisLog.d("Export clip failed with error: $exception.")

            if (exception.message != null) {
                errorMessages.add(exception.message!!)
            }

            synchronized(counterLock) {
                ++numberOfFailedClips
                ++numberOfFetchedClips
            }
            for (progressListener in listeners) {
                progressListener.onProgress()
            }
            AnalyticsExport.logExportClipFailed(event, exception.message, companionDevice)
            onSessionDone(getExportTime())
            return true
        } else if (task.isCancelled) {
            AxisLog.d("Event export cancelled.")
            if (clearTempDir) {
                // Temp files are cleared only when asked, which the download path does; the
                // external path writes no temp files.
                tempDirHandler.clearAsync(CompanionApplication.context)
            }

            // Sent only when startTime is set; the cancel is logged with the seconds elapsed since
            // saveClips.
            getExportTime()?.let { AnalyticsExport.logCancel(it, companionDevice) }
            return true
        }

        return false
    }

    /**
     * Runs after every clip outcome and acts only when the last clip has been counted.
     */
    private fun onSessionDone(totalTime: Int?) {
        var numberOfFetchedClipsCopy: Int
        var numberOfClipsToFetchCopy: Int
        // The counts are copied under the lock so both values come from the same moment while
        // other continuations may still be updating them.
        synchronized(counterLock) {
            numberOfFetchedClipsCopy = numberOfFetchedClips
            numberOfClipsToFetchCopy = numberOfClipsToFetch
        }
        if (numberOfFetchedClipsCopy == numberOfClipsToFetchCopy) {
            logExportSession(numberOfClipsToFetchCopy, numberOfFailedClips, totalTime)

            for (progressListener in listeners) {
                progressListener.onDone()
            }

            // Removes downloaded temp files once every clip has been handled.
            tempDirHandler.clearAsync(CompanionApplication.context)

            AxisLog.d("Export session done. " +
                    "${numberOfClipsToFetchCopy - numberOfFailedClips}/" +
                    "$numberOfClipsToFetchCopy clip(s) exported.")
        }
    }

    private fun getExportTime(): Int? {
        // Whole seconds since saveClips; 4700 ms elapsed gives 4.
        startTime?.let { return ((System.currentTimeMillis() - startTime!!) / 1000).toInt() }
        return null
    }

    private fun logSuccessfulExportClip(event: ExportRecordingEvent, timeToExport: Int?) {
        timeToExport?.let {
            AnalyticsExport.logExportClipSuccess(event, timeToExport, nvr)
        }
    }

    private fun logExportSession(numberOfClipsToFetch: Int, numberOfFailedClips: Int, totalExportTime: Int?) {
        totalExportTime?.let {
            // Success rate is (total minus failed) divided by total; 5 clips with 1 failed gives
            // 0.8.
            AnalyticsExport.logExportSession((numberOfClipsToFetch.toFloat() - numberOfFailedClips) / numberOfClipsToFetch,
                totalExportTime,
                numberOfClipsToFetch,
                nvr)
        }
    }

    companion object {
        /**
         * Delay between job status polls on the external export path.
         */
        private const val JOB_STATUS_POLL_RATE_MILLIS = 500L
        private const val FILE_PROVIDER_AUTHORITY = "com.dortedex.companion.fileprovider"
        private const val FILE_SUFFIX_MATROSKA = ".mkv"
    }
}
