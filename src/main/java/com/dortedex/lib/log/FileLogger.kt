/*
 * Appends formatted log entries to a size-capped file in the app's files directory, and bundles
 * all logs into a zip that can be shared. All file work runs on one single-thread executor, so
 * initialisation, writes, rotation and archiving happen in the order they were submitted. Only
 * that thread touches the shared writer. Before each write, the active file is checked against its
 * cap; if it is too large, the numbered backups shift up by one. Sharing joins the backups and the
 * active file, oldest first, zips the result with device and custom info, and returns a content
 * URI on the main thread.
 */
package com.dortedex.lib.log

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.FileProvider
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.FileChannel
import java.nio.channels.WritableByteChannel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Used for logging to file or sharing logs through Intent.
 *
 * @param context context used to locate the files directory
 * @param maxIndex number of old log files
 * @param logLevelCutoff messages below this level are not logged
 */
class FileLogger(context: Context, private val maxIndex: Int, private val logLevelCutoff: LogLevel) {
    private val pathToLogsDirectory = File(context.filesDir.path + LOG_FILES_DIRECTORY)
    /**
     * Because this executor has a single thread, init finishes opening the writer before any
     * queued log call uses it, and rotation cannot race a write.
     */
    private val bgExecutor: Executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Shared by every caller of log, and each caller formats on its own thread. SimpleDateFormat
     * is not thread-safe, so formatLogMessage locks on it.
     */
    private val dateFormat = SimpleDateFormat(LOG_DATE_PATTERN, Locale.getDefault())
    /**
     * Assigned in init and replaced on rotation, both on the executor thread.
     */
    private lateinit var writer: OutputStreamWriter

    init {
        bgExecutor.execute {
            if (!pathToLogsDirectory.exists()) {
                pathToLogsDirectory.mkdirs()
            }

            val logFile = getActiveLogFile()
            if (!logFile.exists()) {
                logFile.createNewFile()
            }
            // FileOutputStream is opened in append mode, so `log.log` keeps earlier entries when
            // a FileLogger is constructed.
            writer = OutputStreamWriter(FileOutputStream(logFile, true), Charsets.UTF_8)
            // Rotates at once if a log.log left from an earlier run is already over the size cap.
            rollOverIfNeeded()
        }
    }

    /**
     * Logging to file.
     *
     * @param level log level, e.g. LogLevel.VERBOSE
     * @param logMessage content to log
     * @param tr throwable to log.
     */
    fun log(level: LogLevel, logMessage: String, tr: Throwable?) {
        // Levels compare by declaration order. With a cutoff of INFO, VERBOSE and DEBUG entries
        // are dropped on the caller thread before anything is queued.
        if (level < logLevelCutoff) {
            return
        }

        // The entry is formatted before it is queued, so the timestamp records when log was
        // called, not when the entry reached disk.
        val logEntry = formatLogMessage(level, logMessage)

        bgExecutor.execute {
            try {
                rollOverIfNeeded()

                writer.append(logEntry)
                if (tr != null) {
                    writer.append(tr.toString()).append('\n')
                    tr.printStackTrace(PrintWriter(writer))
                }
            } catch (throwable: Throwable) {
                // Any failure here, including a rotation error, goes to logcat with the entry text
                // and does not stop later entries.
                Log.e(null, "Failed to log to file: $logEntry", throwable)
            } finally {
                // Flushed after every entry, so an archive built later sees everything written so
                // far.
                writer.flush()
            }
        }
    }

    private fun formatLogMessage(level: LogLevel, message: String): String {
        val time = synchronized(dateFormat) { dateFormat.format(Date()) }
        // Produces the time, the level name left-justified in five characters, and the message,
        // ended by the platform line separator. INFO becomes "INFO ", while WARNING keeps all
        // seven letters.
        return String.format("%s %-5s %s%n", time, level.name, message)
    }

    /**
     * Rotates only when log.log is larger than MAX_SIZE_PER_FILE. The check runs before a write,
     * so a file can pass the cap by one entry. With maxIndex 3, log3.log is deleted, log2 becomes
     * log3, log1 becomes log2, log.log becomes log1, and a fresh log.log is opened. With maxIndex
     * 0 the active file is never rotated.
     */
    private fun rollOverIfNeeded(): File {
        var logFile = getActiveLogFile()

        if (maxIndex == 0) {
            return logFile
        }

        if (logFile.length() <= MAX_SIZE_PER_FILE) {
            return logFile
        }

        val lastLog = getLogFileByIndex(maxIndex)
        if (lastLog.exists()) {
            lastLog.delete()
        }

        // Renames run from the highest index down, so no backup is overwritten before it has
        // moved.
        var count = maxIndex - 1
        while (count >= 1) {
            getLogFileByIndex(count).renameTo(getLogFileByIndex(count + 1))
            count--
        }

        logFile.renameTo(getLogFileByIndex(1))
        logFile.createNewFile()

        // The old writer still points at the renamed file, so it is closed and a new writer is
        // opened on the empty log.log.
        writer.close()
        writer = OutputStreamWriter(FileOutputStream(logFile), Charsets.UTF_8)
        logFile = getActiveLogFile()

        return logFile
    }

    private fun getActiveLogFile(): File {
        return File(pathToLogsDirectory, FILENAME_LOG_FILE)
    }

    private fun getLogFileByIndex(index: Int): File {
        return File(pathToLogsDirectory, String.format(Locale.ROOT, FILENAME_ROLLED_LOG_FILE_PATTERN, index))
    }

    /**
     * Creates Intent to be used for sharing logs.
     *
     * @param context application context
     * @param callback to be called when Intent is created or if failed.
     * @param customInfo additional info that will be appended to archived log file.
     * @param sourceTag tag that will override the package name in the zip log file.
     */
    fun createShareLogIntentChooser(
        context: Context,
        callback: AxisLog.OnShareLogCallback,
        customInfo: String?,
        sourceTag: String? = null
    ) {
        // Queued behind any pending log entries, so the archive includes them.
        bgExecutor.execute(ShareZipArchiveRunnable(context, callback, customInfo, sourceTag))
    }

    private inner class ShareZipArchiveRunnable(
        private val context: Context,
        private val callback: AxisLog.OnShareLogCallback,
        private val customInfo: String?,
        private val sourceTag: String?
    ) : Runnable {
        private var archivedLogUri: Uri? = null

        override fun run() {
            archivedLogUri = createZipArchive(customInfo, sourceTag)

            // The callback always runs on the main thread. A result of Uri.EMPTY from
            // createZipArchive means the archive could not be made.
            mainHandler.post {
                if (archivedLogUri == Uri.EMPTY) {
                    callback.onFailure()
                } else {
                    val shareLogFileIntent = Intent(Intent.ACTION_SEND)
                    shareLogFileIntent.type = MIME_TYPE
                    shareLogFileIntent.putExtra(Intent.EXTRA_STREAM, archivedLogUri)

                    val chooserIntent = Intent.createChooser(shareLogFileIntent, null)
                    callback.onSuccess(chooserIntent)
                }
            }
        }

        private fun createZipArchive(customInfo: String?, sourceTag: String?): Uri {
            var logInput: FileInputStream? = null
            var logInputChannel: FileChannel? = null
            var zipOut: ZipOutputStream? = null
            var zipOutChannel: WritableByteChannel? = null

            val deviceName = getDeviceName()
            val timestamp = SimpleDateFormat(ZIP_ARCHIVE_DATE_PATTERN, Locale.ROOT).format(Date())
            // Gives a name such as log_<sourceTag or package name>_<device name>_<timestamp to the
            // minute>.zip. The archive sits in the logs directory next to the log files.
            val archiveName =
                String.format(Locale.ROOT, FILENAME_ZIP_PATTERN, sourceTag ?: context.packageName, deviceName, timestamp)

            try {
                if (!combineLogFiles()) {
                    // Combining log files failed or there are no logs to share.
                    return Uri.EMPTY
                }
                val combinedLogFile = File(pathToLogsDirectory, FILENAME_COMBINED_LOG_FILE)
                logInput = FileInputStream(combinedLogFile)
                logInputChannel = logInput.channel
                zipOut = ZipOutputStream(
                    BufferedOutputStream(
                        FileOutputStream(File(pathToLogsDirectory, archiveName))
                    )
                )
                val logFileName =
                    String.format(
                        Locale.ROOT,
                        FILENAME_ZIP_LOG_PATTERN,
                        sourceTag ?: context.packageName,
                        deviceName,
                        timestamp
                    )
                zipOut.putNextEntry(ZipEntry(logFileName))

                zipOutChannel = Channels.newChannel(zipOut)
                // Copies the whole combined file into the current zip entry. Device info and
                // custom info are then written into the same entry, after the log lines.
                logInputChannel.transferTo(0, logInputChannel.size(), zipOutChannel)

                appendDeviceInfo(context, zipOutChannel)
                appendCustomInfo(customInfo, zipOutChannel)

                deleteCombinedLog()
            } catch (e: IOException) {
                Log.e(null, null, e)
                return Uri.EMPTY
            } finally {
                // The entry is closed before the streams, so the zip is completed. Errors here are
                // only logged, and the archive URI is still returned.
                zipOut?.run {
                    try {
                        closeEntry()
                    } catch (e: IOException) {
                        Log.e(null, null, e)
                    }
                }
                close(logInput, zipOut, logInputChannel, zipOutChannel)
            }
            // The authority is the package name plus ".log", so it must match a FileProvider
            // declared with that authority.
            return FileProvider.getUriForFile(
                context,
                context.packageName + AUTHORITY_SUFFIX,
                File(pathToLogsDirectory, archiveName)
            )
        }

        /**
         * Writes the backups from log<maxIndex> down to log1, then log.log, which puts the lines
         * in chronological order, each ended by "\n". Returns false if writing fails or the result
         * is empty; an empty file is also deleted.
         */
        private fun combineLogFiles(): Boolean {
            val combinedLogFile = File(pathToLogsDirectory, FILENAME_COMBINED_LOG_FILE)
            try {
                BufferedWriter(
                    OutputStreamWriter(FileOutputStream(combinedLogFile), Charsets.UTF_8),
                    8192
                ).use { writer ->
                    var index = maxIndex
                    while (index >= 1) {
                        val file = File(pathToLogsDirectory, String.format(Locale.ROOT, FILENAME_ROLLED_LOG_FILE_PATTERN, index))
                        if (file.exists()) {
                            file.forEachLine { line -> writer.write("$line\n") }
                        }
                        index--
                    }
                    val mainLogFile = File(pathToLogsDirectory, FILENAME_LOG_FILE)
                    if (mainLogFile.exists()) {
                        mainLogFile.forEachLine { line -> writer.write("$line\n") }
                    }
                }
            } catch (e: IOException) {
                Log.e(null, null, e)
                return false
            }
            if (combinedLogFile.length() == 0L) {
                deleteCombinedLog()
                return false
            }
            return true
        }

        private fun deleteCombinedLog() {
            val combinedLogFile = File(pathToLogsDirectory, FILENAME_COMBINED_LOG_FILE)
            if (combinedLogFile.exists()) {
                combinedLogFile.delete()
            }
        }

        private fun appendDeviceInfo(context: Context, channel: WritableByteChannel) {
            var version = "unknown"
            try {
                // Stays "unknown" if the package manager cannot find this package.
                version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (ignore: PackageManager.NameNotFoundException) {
            }

            // No leading newline is needed, because each combined log line already ends with "\n".
            val data =
                "---Device info---\nManufacturer: ${Build.MANUFACTURER}\nModel: ${Build.MODEL}\nAndroid version: ${Build.VERSION.RELEASE}\nApplication version: $version"
            channel.write(ByteBuffer.wrap(data.toByteArray(Charsets.UTF_8)))
        }

        private fun appendCustomInfo(customInfo: String?, channel: WritableByteChannel) {
            // Null or blank custom info adds nothing. Otherwise it follows the device info, after
            // a newline and its own header.
            if (!customInfo.isNullOrBlank()) {
                val data = "\n---Application info---\n$customInfo"
                channel.write(ByteBuffer.wrap(data.toByteArray(Charsets.UTF_8)))
            }
        }

        private fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The manufacturer is kept as is. The model is lowercased and stripped of everything
            // except letters, digits, '_' and '-', so "Pixel 7" becomes "pixel7".
            return "${manufacturer}_${model.lowercase(Locale.ROOT).replace("[^a-zA-Z0-9_-]".toRegex(), "")}"
        }

        /**
         * Closes each argument separately and skips nulls, so one failing close does not stop the
         * rest.
         */
        private fun close(vararg closeables: Closeable?) {
            closeables.forEach {
                try {
                    it?.close()
                } catch (e: IOException) {
                    Log.e(null, null, e)
                }
            }
        }
    }

    companion object {
        /**
         * Appended to the files directory path, so the logs live in a logs subdirectory there.
         */
        private const val LOG_FILES_DIRECTORY = "/logs/"
        private const val LOG_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS"
        private const val ZIP_ARCHIVE_DATE_PATTERN = "yyyy-MM-dd_HH-mm"
        /**
         * Index 1 gives log1.log; higher numbers hold older entries.
         */
        private const val FILENAME_ROLLED_LOG_FILE_PATTERN = "log%d.log"
        private const val FILENAME_COMBINED_LOG_FILE = "logs.log" // Used only temporarily to create archive
        private const val FILENAME_LOG_FILE = "log.log"
        private const val FILENAME_ZIP_PATTERN = "log_%1\$s_%2\$s_%3\$s.zip"
        private const val FILENAME_ZIP_LOG_PATTERN = "log_%1\$s_%2\$s_%3\$s.log"
        /**
         * 5 MiB, which is 5242880 bytes.
         */
        private const val MAX_SIZE_PER_FILE = 5 * 1024 * 1024
        private const val MIME_TYPE = "application/zip"
        private const val AUTHORITY_SUFFIX = ".log"
    }
}
