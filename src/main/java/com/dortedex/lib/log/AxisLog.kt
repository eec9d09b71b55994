package com.dortedex.lib.log

import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * AxisLog is the Axis library logging system, which logs with a standard 'Axis' tag.
 *
 * Messages are logged to Logcat when [isEnabled] is true, and to a file when file logging
 * has been enabled through [enableFileLogging].
 */
object AxisLog {
    /**
     * Every Logcat line from this class uses this tag, so the caller location is carried in the
     * title instead.
     */
    private const val AXIS_TAG = "Axis"

    /**
     * This config is read on every log call, so a change applies to subsequent messages.
     */
    @JvmStatic
    var logRedactionConfig: LogRedactionConfig = LogRedactionConfig.emptyRedactor


    private var fileLogger: FileLogger? = null

    /**
     * Return true if Axis logging is enabled.
     */
    @JvmStatic
    var isEnabled: Boolean = false

    /**
     * Enables logging for AxisLog (this does not enable logging for any external library).
     */
    @Deprecated("Moved to isEnabled property", ReplaceWith("isEnabled"), level = DeprecationLevel.WARNING)
    @JvmStatic
    fun enable() {
        isEnabled = true
    }

    /**
     * Disables logging for AxisLog (this does not disable logging for any external library).
     */
    @Deprecated("Moved to isEnabled property", ReplaceWith("isEnabled"), level = DeprecationLevel.WARNING)
    @JvmStatic
    fun disable() {
        isEnabled = false
    }

    /**
     * Initializes FileLogger, enabling logging to file.
     *
     * @param applicationContext Application Context.
     * @param maxIndex Maximum index of a log file.
     * @param logLevelCutoff Log level cutoff for file logging.
     */
    @JvmStatic
    fun enableFileLogging(applicationContext: Context, maxIndex: Int = 1, logLevelCutoff: LogLevel = LogLevel.DEBUG) {
        // Only the first call creates a FileLogger. Later calls with a different maxIndex or
        // cutoff are ignored until disableFileLogging is called.
        if (null == fileLogger) {
            fileLogger = FileLogger(applicationContext, maxIndex, logLevelCutoff)
        }
    }

    /**
     * Disables logging to file.
     */
    @JvmStatic
    fun disableFileLogging() {
        // Dropping the reference lets a later enableFileLogging build a new FileLogger with new
        // settings.
        if (null != fileLogger) {
            fileLogger = null
        }
    }

    /**
     * Get whether file logging is enabled.
     */
    @JvmStatic
    val isFileLoggingEnabled: Boolean
        get() = null != fileLogger

    /**
     * Send an INFO log message.
     *
     * @param text The message you would like logged.
     * @param t A Throwable to log (optional).
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     */
    @JvmStatic
    @JvmOverloads
    fun i(text: String, t: Throwable? = null, redact: Boolean = false) {
        log(LogLevel.INFO, null, text, t, redact)
    }

    /**
     * Send a DEBUG log message.
     *
     * @param text The message you would like logged.
     * @param t A Throwable to log (optional).
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     */
    @JvmStatic
    @JvmOverloads
    fun d(text: String, t: Throwable? = null, redact: Boolean = false) {
        log(LogLevel.DEBUG, null, text, t, redact)
    }

    /**
     * Send an ERROR log message.
     *
     * @param text The message you would like logged.
     * @param t A Throwable to log (optional).
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     */
    @JvmStatic
    @JvmOverloads
    fun e(text: String, t: Throwable? = null, redact: Boolean = false) {
        log(LogLevel.ERROR, null, text, t, redact)
    }

    /**
     * Send an ERROR log message with the exception name and message, without the stack trace.
     *
     * @param e The exception you would like logged.
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     * This function makes use of Logcat for logging. It is identical to `e(getExceptionText(exception))`.
     */
    @JvmStatic
    @JvmOverloads
    fun exception(e: Exception, redact: Boolean = false) {
        // A null exception message appears as "Name: null".
        log(LogLevel.ERROR, null, getExceptionText(e), null, redact)
    }

    /**
     * Send an ERROR log message with the exception name and message and also the full stack trace.
     *
     * @param e The exception you would like logged.
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     * This function makes use of Logcat for logging. It is identical to `e(getExceptionText(exception), exception)`.
     */
    @JvmStatic
    @JvmOverloads
    fun exceptionWithStackTrace(e: Exception, redact: Boolean = false) {
        log(LogLevel.ERROR, null, getExceptionText(e), e, redact)
    }

    /**
     * Send a WARNING log message.
     *
     * @param text The message you would like logged.
     * @param t A Throwable to log (optional).
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     */
    @JvmStatic
    @JvmOverloads
    fun w(text: String, t: Throwable? = null, redact: Boolean = false) {
        log(LogLevel.WARNING, null, text, t, redact)
    }

    /**
     * Send an ERROR log message.
     *
     * @param title The title of the message you would like logged.
     * @param message The message you would like logged.
     * @param t A Throwable to log (optional).
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     */
    @JvmStatic
    @JvmOverloads
    fun e(title: String, message: String, t: Throwable? = null, redact: Boolean = false) {
        log(LogLevel.ERROR, title, message, t, redact)
    }

    /**
     * Send a WARNING log message.
     *
     * @param title The title of the message you would like logged.
     * @param message The message you would like logged.
     * @param t A Throwable to log (optional).
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     */
    @JvmStatic
    @JvmOverloads
    fun w(title: String, message: String, t: Throwable? = null, redact: Boolean = false) {
        log(LogLevel.WARNING, title, message, t, redact)
    }

    /**
     * Send an INFO log message.
     *
     * @param title The title of the message you would like logged.
     * @param message The message you would like logged.
     * @param t A Throwable to log (optional).
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     */
    @JvmStatic
    @JvmOverloads
    fun i(title: String, message: String, t: Throwable? = null, redact: Boolean = false) {
        log(LogLevel.INFO, title, message, t, redact)
    }

    /**
     * Send a DEBUG log message.
     *
     * @param title The title of the message you would like logged.
     * @param message The message you would like logged.
     * @param t A Throwable to log (optional).
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     */
    @JvmStatic
    @JvmOverloads
    fun d(title: String, message: String, t: Throwable? = null, redact: Boolean = false) {
        log(LogLevel.DEBUG, title, message, t, redact)
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param title The title of the message you would like logged.
     * @param message The message you would like logged.
     * @param t A Throwable to log (optional).
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     */
    @JvmStatic
    @JvmOverloads
    fun v(title: String, message: String, t: Throwable? = null, redact: Boolean = false) {
        log(LogLevel.VERBOSE, title, message, t, redact)
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param text The message you would like logged.
     * @param t A Throwable to log (optional).
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     */
    @JvmStatic
    @JvmOverloads
    fun v(text: String, t: Throwable? = null, redact: Boolean = false) {
        log(LogLevel.VERBOSE, null, text, t, redact)
    }

    /**
     * Logs the stack trace at the DEBUG level.
     *
     * @param redact (optional) set to true if you want the log redacted. Defaults to false.
     */
    @JvmStatic
    @JvmOverloads
    fun logStackTrace(redact: Boolean = false) {
        val stackTrace = Thread.currentThread().stackTrace
        // contentToString gives "[a, b, c]", so replacing commas puts each frame on its own line.
        // The brackets and leading spaces remain, and the trace includes this method's own frames.
        val stackText =  "Stack trace: " + stackTrace.contentToString().replace(",", "\n")

        log(LogLevel.DEBUG, null, stackText, null, redact)
    }

    /**
     * Creates and launches Intent chooser used for sharing the Log file.
     *
     * @param context Context used for launching Intent chooser
     * @param callback Callback from which the created Intent will be passed back
     * @param customInfo Custom text that user wants to add to the log
     * @param sourceTag Tag of the source that is invoking this method
     */
    @JvmStatic
    @JvmOverloads
    fun shareLog(context: Context, callback: OnShareLogCallback, customInfo: String? = null, sourceTag: String? = null) {
        // When file logging is off, no chooser is created and the callback gets onFailure.
        if (isFileLoggingEnabled) {
            fileLogger?.createShareLogIntentChooser(context, callback, customInfo, sourceTag)
        } else {
            callback.onFailure()
        }
    }

    private fun log(level: LogLevel, title: String?, message: String, t: Throwable?, redact: Boolean) {
        // When isEnabled is true, a verbose message still reaches the file below if file logging
        // is on. The file cutoff is applied by FileLogger, not here.
        if (!isEnabled && (!isFileLoggingEnabled || level == LogLevel.VERBOSE)) {
            // isEnabled is false and we either don't have file logging enabled or it is a verbose message (verbose is only logged when isEnabled is true)
            return
        }

        // A verbose message with a title skips the stack-trace walk, so its title has no line
        // number, method, package or thread name.
        val (consoleTitle, fileLoggingTitle) = if (level == LogLevel.VERBOSE && title != null) {
            // Verbose messages with a title use the provided title as is for both console and file
            ExtendedTitle(title, title)
        } else {
            // If the log is not verbose or title is null, we use the method getExtendedTitle to
            // build the log title
            val extendedTitle = getExtendedTitle(title)
            ExtendedTitle(extendedTitle.consoleTitle, extendedTitle.fileLoggingTitle)
        }

        // Redaction runs at most once. The file always gets the redacted text when redact is true,
        // while the console gets it only if redactToConsole is set.
        val messageToRedactAndLog = if (redact) LogRedactor.redact(message, logRedactionConfig) else message

        if (isEnabled) {
            logToConsole(level, makeTitleMessage(consoleTitle, if (logRedactionConfig.redactToConsole) {
                messageToRedactAndLog
            } else {
                message
            }), t)
        }
        if (isFileLoggingEnabled) {
            // A safe call is needed because fileLogger is a mutable property, which the check
            // above cannot smart-cast.
            fileLogger?.log(level, makeTitleMessage(fileLoggingTitle, messageToRedactAndLog), t)
        }
    }

    /**
     * Any LogLevel other than these five is dropped from Logcat.
     */
    private fun logToConsole(level: LogLevel, logMessage: String, t: Throwable?) = when (level) {
        LogLevel.ERROR -> Log.e(AXIS_TAG, logMessage, t)
        LogLevel.WARNING -> Log.w(AXIS_TAG, logMessage, t)
        LogLevel.INFO -> Log.i(AXIS_TAG, logMessage, t)
        LogLevel.DEBUG -> Log.d(AXIS_TAG, logMessage, t)
        LogLevel.VERBOSE -> Log.v(AXIS_TAG, logMessage, t)
        else -> Unit
    }

    /**
     * Title and message are joined by a single space.
     */
    private fun makeTitleMessage(title: String, message: String): String = "$title $message"

    /**
     * Returns the exception name and message in text format.
     */
    @JvmStatic
    fun getExceptionText(e: Exception): String = "${e::class.java.simpleName}: ${e.message}"

    /**
     * Builds the log title from the class name, line number and the method name of the
     * caller logging the message. If a custom title is given, it replaces the class name.
     */
    @JvmStatic
    fun getExtendedTitle(customTitle: String?): ExtendedTitle {
        // If no caller frame is found, the title falls back to an empty class, line -1 and an
        // empty method, giving titles like "(-1), ".
        val (fullClassName, lineNumber, methodName) = getStackTraceElementCalling(AxisLog::class.java)?.run {
            Triple(className, lineNumber, methodName)
        } ?: Triple("", -1, "")

        val thread = Thread.currentThread()
        // This keeps the package, not the file. For example, "com.dortedex.app.ui.MainActivity"
        // becomes "app.ui". The replace removes every occurrence of "com.dortedex.", not only a
        // leading one.
        val filename = fullClassName.substringBeforeLast(".").replace("com.dortedex.", "")

        val titleSuffix = customTitle?.let { 
            "$it($lineNumber), $methodName"
        } ?: run {
            "${fullClassName.substringAfterLast(".")}($lineNumber), $methodName"
        }

        // The console title stays short because Logcat already shows the thread. The file title
        // adds package and thread, as in "[app.ui] [main] MainActivity(42), load".
        return ExtendedTitle(titleSuffix, "[$filename] [${thread.name}] $titleSuffix")
    }

    private fun getStackTraceElementCalling(clazz: Class<*>): StackTraceElement? {
        val stackTrace = Thread.currentThread().stackTrace
        val className = clazz.name
        // Scans for the first frame outside AxisLog that directly follows an AxisLog frame, which
        // is the code that called the logging method. Starting wasInClass from frame 0 means a
        // trace that begins inside AxisLog counts from the start.
        var wasInClass = stackTrace[0].className == className
        for (stackTraceElement in stackTrace) {
            val isInClass = stackTraceElement.className == className
            if (wasInClass && !isInClass) {
                return stackTraceElement
            }
            wasInClass = isInClass
        }

        e("AxisLog", "StackTraceElement not found!")
        return null
    }

    /**
     * The callback interface used by shareLog method
     */
    interface OnShareLogCallback {
        /**
         * The method that returns the created Intent
         *
         * @param intent The Intent which can be used to launch Intent chooser and share the log
         */
        fun onSuccess(intent: Intent)

        /**
         * The method callback for pointing out where the error happened
         */
        fun onFailure()
    }
}
