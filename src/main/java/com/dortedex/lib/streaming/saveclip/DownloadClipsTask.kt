/*
 * Downloads a list of recorded clips one at a time over RTSP into mp4 files in a media directory,
 * and reports progress, each finished file, success or error to a listener on the main thread.
 * downloadClip starts one coroutine on an IO scope. That coroutine creates a NativeRtspClient,
 * registers a progress listener, starts a 30 second inactivity timeout, and then exports each
 * event in order. Each progress callback from the native client combines the lengths of finished
 * clips with the current clip's fraction into a share of the total length, and restarts the
 * timeout. A failure, abort or cancellation cancels the shared scope, which skips the remaining
 * events and leaves the instance unable to start another download.
 */
package com.dortedex.lib.streaming.saveclip

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.media.MediaHelper
import com.dortedex.lib.streaming.authentication.StreamAuthenticationHelper
import com.dortedex.lib.streaming.authentication.StreamAuthenticationMethod
import com.dortedex.lib.util.TimeoutTask
import com.dortedex.mobileapps.rtspclient.lib.NativeRtspClient
import com.dortedex.mobileapps.rtspclient.lib.ProgressChangedListener
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DownloadClipsTask {

    /**
     * The report helpers invoke these callbacks on Dispatchers.Main. fileIndex is zero-based in
     * onFileDownloaded, and onSuccess receives the number of events started.
     */
    interface DownloadClipsListener {
        fun onProgress(fileIndex: Int, numberOfFiles: Int, totalProgress: Double)
        fun onFileDownloaded(fileIndex: Int, numberOfFiles: Int, file: File)
        fun onSuccess(numberOfFiles: Int)
        fun onError(completed: Int, totalRecordings: Int)
    }

    /**
     * Counts the events the loop has started, so while a clip downloads it is one ahead of the
     * zero-based index.
     */
    private var eventIndex = 0
    private var eventCount = 0
    private var fail = false
    private var abort = false

    private var currentEventLengthMillis = 0L
    private var progressTotalLengthMillis = 0L
    /**
     * Holds the sum of the lengths of clips exported so far, which weights the progress fraction.
     */
    private var progressCompletedLengthMillis = 0L

    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var rtspClient: NativeRtspClient? = null
    private var downloadClipListener: DownloadClipsListener? = null

    companion object {

        private const val VIDEO_EXTENSION = ".mp4"
        /**
         * If no progress callback arrives within 30000 ms, the native client is cancelled.
         */
        private const val DOWNLOAD_TIMEOUT_MILLIS = 30 * 1000
    }

    private val downloadTimeoutTask: TimeoutTask = TimeoutTask("DownloadTimeoutTask", {
        // Timeout callback
        rtspClient?.cancel()
    }, DOWNLOAD_TIMEOUT_MILLIS)

    val progressChangeListener = ProgressChangedListener { loaded: Double ->
        val totalProgress =
            (progressCompletedLengthMillis + loaded * currentEventLengthMillis) / progressTotalLengthMillis

        downloadTimeoutTask.reset()

        // Report total progress
        scope.launch { reportProgressUi(eventIndex, eventCount, totalProgress) }

        // Once the scope is cancelled, the launched report does not run, so the native export is
        // cancelled from here instead.
        if (!scope.isActive) {
            rtspClient?.cancel()
        }
    }

    fun downloadClip(
        downloadClipsListener: DownloadClipsListener,
        mediaDir: String,
        streamAuthenticationMethod: StreamAuthenticationMethod,
        vararg params: List<ExportEvent?>?
    ) {

        // Only the first vararg list is used, and a null or empty list goes to the run branch
        // below.
        params.getOrNull(0)?.takeIf { it.isNotEmpty() }?.let { events ->

            eventIndex = 0
            eventCount = events.count()

            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                AxisLog.e("Error occurred due to: $throwable")
                // Report error
                scope.launch { reportErrorUi(0, eventCount) }
            }

            // SupervisorJob keeps an exception in this coroutine from cancelling the scope; the
            // handler reports onError with 0 completed.
            scope.launch(exceptionHandler) {
                rtspClient = NativeRtspClient()
                rtspClient?.let { rtspClient ->
                    this@DownloadClipsTask.downloadClipListener = downloadClipsListener
                    progressTotalLengthMillis = getTotalLength(events)
                    reportProgressUi(eventIndex, eventCount, 0.0)
                    rtspClient.registerProgressListener(progressChangeListener)

                    downloadTimeoutTask.start()
                    // Once onError has cancelled the scope, the remaining events are skipped
                    events.forEachIndexed { index, event ->

                        if (!isActive) {
                            // onError cancels the scope, so every later event falls through here
                            // without work.
                            return@forEachIndexed
                        } else {
                            eventIndex++
                        }

                        if (event == null) {
                            AxisLog.w("Failure requested for clip #$index, failing now")
                            onError(index, eventCount)
                            return@forEachIndexed
                        }

                        // Offsets and lengths become whole seconds by integer division. For
                        // example, 12500 ms gives 12, and a 999 ms clip gives 0 and is skipped
                        // with no file and no progress.
                        val clipStart = (event.offsetMillis / 1000L)
                        currentEventLengthMillis = event.lengthMillis
                        val clipLength = (currentEventLengthMillis / 1000L)

                        if (clipLength != 0L) {

                            val filename = MediaHelper.getFilenameForRecording(
                                event.name,
                                (event.startMillis + event.offsetMillis)
                            )

                            val fileDeleted = File(mediaDir, "$filename$VIDEO_EXTENSION").absolutePath

                            AxisLog.d("exportEvent=${event}")

                            val onlyUseRtspAuthentication = StreamAuthenticationHelper(
                                event.streamingMethod, streamAuthenticationMethod
                            ).shouldOnlyUseRtspAuthentication()

                            val exportclipResult = rtspClient.exportClip(
                                event.rtspUrl,
                                event.streamingMethod.toString(),
                                event.additionalHeaders,
                                fileDeleted,
                                clipStart,
                                clipLength,
                                onlyUseRtspAuthentication
                            )

                            // abort() sets this flag, so an export that returns after abort is
                            // treated as failed.
                            if (exportclipResult < 0 || abort) {
                                AxisLog.e("Native export clip error: " + rtspClient.getErrorMessageForCode(exportclipResult))
                                rtspClient.closeStream()
                                downloadTimeoutTask.stop()
                                rtspClient.unregisterProgressListener(progressChangeListener)
                                onError(index, eventCount)
                                return@forEachIndexed
                            }

                            progressCompletedLengthMillis += event.lengthMillis

                            val file = File(fileDeleted)

                            reportFileDownloaded(index, eventCount, file)
                        }

                    }

                    // If onError ran, the scope is cancelled and withContext in the report helpers
                    // throws CancellationException. As a result, neither progress 1.0 nor
                    // onSuccess reaches the listener, although the timeout is still stopped.
                    downloadTimeoutTask.stop()
                    rtspClient.unregisterProgressListener(progressChangeListener)
                    reportProgressUi(eventCount, eventCount, 1.0)
                    // eventIndex counts every event started, including zero-length ones that were
                    // skipped.
                    reportSuccessUi(eventIndex)
                }
            }
        }
        ?: run {
            AxisLog.d("Eventlist is empty, abandoning...")
            // eventCount here keeps its value from an earlier call, or 0 if there was none.
            downloadClipListener = downloadClipsListener
            scope.launch {
                onError(0, eventCount)
            }
        }
    }

    /**
     * Cancelling the scope is permanent, so later downloadClip calls launch nothing.
     */
    fun abort() {
        abort = true
        scope.cancel()
    }

    fun cancelDownload() {
        scope.cancel()
        rtspClient?.cancel()
    }

    private suspend fun reportProgressUi(eventIndex: Int, eventCount: Int, progress: Double) {
        withContext(Dispatchers.Main) {
            downloadClipListener?.onProgress(eventIndex, eventCount, progress)
        }
    }

    private suspend fun reportFileDownloaded(eventIndex: Int, eventCount: Int, file: File) {
        withContext(Dispatchers.Main) {
            downloadClipListener?.onFileDownloaded(eventIndex, eventCount, file)
        }
    }

    private suspend fun reportSuccessUi(eventIndex: Int) {
        withContext(Dispatchers.Main) {
            downloadClipListener?.onSuccess(eventIndex)
        }
    }

    private suspend fun reportErrorUi(eventIndex: Int, eventCount: Int) {
        withContext(Dispatchers.Main) {
            downloadClipListener?.onError(eventIndex, eventCount)
        }
    }

    /**
     * Null events add nothing to the total.
     */
    private fun getTotalLength(events: List<ExportEvent?>): Long {
        var totalLength = 0L

        events.filterNotNull().forEach {
            totalLength += it.lengthMillis
        }

        return totalLength
    }

    /**
     * The error is reported before the scope is cancelled, because reportErrorUi's withContext
     * would throw once the scope is cancelled.
     */
    private suspend fun onError(index: Int, eventCount: Int) {
        fail = true
        reportErrorUi(index, eventCount)
        scope.cancel()
    }
}
